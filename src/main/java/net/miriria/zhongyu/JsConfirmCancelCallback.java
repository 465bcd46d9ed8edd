package net.miriria.zhongyu;

import android.webkit.JsResult;

import net.miriria.widget.NegativeCallback;

/**
 * Cancel button of a JS confirm: makes the page's confirm() return false.
 */
class JsConfirmCancelCallback implements NegativeCallback {
    final JsChromeClient chromeClient;
    private final JsResult result;

    JsConfirmCancelCallback(JsChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onNegative() {
        result.cancel();
    }
}
