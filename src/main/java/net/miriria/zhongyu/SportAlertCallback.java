/*
 * Confirm callback for the JavaScript alert dialog that MainChromeClient shows; it logs a line and
 * confirms the JsResult, so the page's waiting alert() call returns.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.webkit.JsResult;
import net.miriria.widget.SingleButtonCallback;

class SportAlertCallback implements SingleButtonCallback {
    final MainChromeClient host;
    private final JsResult result;

    SportAlertCallback(MainChromeClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void onConfirm() {
        Log.i("提示", "dsdsd");
        result.confirm();
    }
}
