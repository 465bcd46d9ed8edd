/*
 * Negative-button callback for a page confirm dialog. It cancels the held JsResult, so the page's
 * confirm call returns false.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;

import net.miriria.widget.NegativeCallback;

class RegisterConfirmCancelCallback implements NegativeCallback {
    final RegisterWebChromeClient chromeClient;
    private final JsResult jsResult;

    RegisterConfirmCancelCallback(RegisterWebChromeClient registerwebchromeclient, JsResult jsresult) {
        chromeClient = registerwebchromeclient;
        jsResult = jsresult;
    }

    @Override
    public void onNegative() {
        jsResult.cancel();
    }
}
