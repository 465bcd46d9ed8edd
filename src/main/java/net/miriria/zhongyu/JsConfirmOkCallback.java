package net.miriria.zhongyu;

import android.webkit.JsResult;

import net.miriria.widget.PositiveCallback;

/**
 * OK button of a JS confirm: makes the page's confirm() return true.
 */
class JsConfirmOkCallback implements PositiveCallback {
    final JsChromeClient chromeClient;
    private final JsResult result;

    JsConfirmOkCallback(JsChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onPositive() {
        result.confirm();
    }
}
