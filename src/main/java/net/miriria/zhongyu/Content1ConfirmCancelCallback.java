/*
 * Handles the negative button of a JavaScript confirm dialog. Cancelling the held JsResult makes
 * the page's confirm() call return false.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;

import net.miriria.widget.NegativeCallback;

class Content1ConfirmCancelCallback implements NegativeCallback {
    final Content1ChromeClient chromeClient;
    private final JsResult result;

    Content1ConfirmCancelCallback(Content1ChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onNegative() {
        result.cancel();
    }
}
