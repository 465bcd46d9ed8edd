/*
 * Positive-button callback for a page confirm dialog. It confirms the held JsResult, so the page's
 * confirm call returns true.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;

import net.miriria.widget.PositiveCallback;

class RegisterConfirmOkCallback implements PositiveCallback {
    final RegisterWebChromeClient chromeClient;
    private final JsResult jsResult;

    RegisterConfirmOkCallback(RegisterWebChromeClient registerwebchromeclient, JsResult jsresult) {
        chromeClient = registerwebchromeclient;
        jsResult = jsresult;
    }

    @Override
    public void onPositive() {
        jsResult.confirm();
    }
}
