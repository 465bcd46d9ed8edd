/*
 * Negative-button handler for the confirm dialog built by ContentWebChromeClient. It cancels the
 * pending JsResult, so the page's JavaScript confirm() returns false.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;

import net.miriria.widget.NegativeCallback;

class ContentNegativeCallback implements NegativeCallback {
    final ContentWebChromeClient host;
    private final JsResult result;

    ContentNegativeCallback(ContentWebChromeClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void onNegative() {
        result.cancel();
    }
}
