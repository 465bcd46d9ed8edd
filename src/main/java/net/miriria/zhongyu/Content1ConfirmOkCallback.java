/*
 * Handles the positive button of a JavaScript confirm dialog. Confirming the held JsResult makes
 * the page's confirm() call return true.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;

import net.miriria.widget.PositiveCallback;

class Content1ConfirmOkCallback implements PositiveCallback {
    final Content1ChromeClient chromeClient;
    private final JsResult result;

    Content1ConfirmOkCallback(Content1ChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onPositive() {
        result.confirm();
    }
}
