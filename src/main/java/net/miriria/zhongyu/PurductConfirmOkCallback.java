package net.miriria.zhongyu;

import android.webkit.JsResult;

class PurductConfirmOkCallback implements net.miriria.widget.PositiveCallback {
    final PurductWebChromeClient owner;
    private final JsResult result;

    PurductConfirmOkCallback(PurductWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    /**
     * Sends true back to the page's confirm().
     */
    @Override
    public void onPositive() {
        result.confirm();
    }
}
