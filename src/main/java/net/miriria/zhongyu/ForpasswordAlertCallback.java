/*
 * Confirm handler for alerts from ForpasswordChromeClient. It confirms the JsResult every time.
 * For every message except one exact success text, it also finishes ForpasswordActivity.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.webkit.JsResult;

import net.miriria.widget.SingleButtonCallback;

class ForpasswordAlertCallback implements SingleButtonCallback {
    final ForpasswordChromeClient host;
    private final String message;
    private final JsResult result;

    ForpasswordAlertCallback(ForpasswordChromeClient host, String message, JsResult result) {
        this.host = host;
        this.message = message;
        this.result = result;
    }

    @Override
    public void onConfirm() {
        Log.i("提示", "dsdsd");
        // This compares for exact equality, not substring. A message differing by one character
        // takes the other branch and closes the page.
        if (message.equals("发送成功，请注意查收")) {
            result.confirm();
        } else {
            result.confirm();
            this.host.host.finish();
        }
    }
}
