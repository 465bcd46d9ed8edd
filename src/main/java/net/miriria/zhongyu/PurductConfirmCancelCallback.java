package net.miriria.zhongyu;

import android.webkit.JsResult;

class PurductConfirmCancelCallback implements net.miriria.widget.NegativeCallback {
    final PurductWebChromeClient owner;
    private final JsResult result;

    PurductConfirmCancelCallback(PurductWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    /**
     * Sends false back to the page's confirm().
     */
    @Override
    public void onNegative() {
        result.cancel();
    }
}
