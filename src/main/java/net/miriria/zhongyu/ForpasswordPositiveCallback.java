package net.miriria.zhongyu;

import android.webkit.JsResult;

import net.miriria.widget.PositiveCallback;

/**
 * The positive button confirms the page's JavaScript confirm, so the script sees true.
 */
class ForpasswordPositiveCallback implements PositiveCallback {
    final ForpasswordChromeClient host;
    private final JsResult result;

    ForpasswordPositiveCallback(ForpasswordChromeClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void onPositive() {
        result.confirm();
    }
}
