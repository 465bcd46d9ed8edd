/*
 * Positive-button handler for the confirm dialog built by ContentWebChromeClient. It confirms the
 * pending JsResult, so the page's JavaScript confirm() returns true.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;

import net.miriria.widget.PositiveCallback;

class ContentPositiveCallback implements PositiveCallback {
    final ContentWebChromeClient host;
    private final JsResult result;

    ContentPositiveCallback(ContentWebChromeClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void onPositive() {
        result.confirm();
    }
}
