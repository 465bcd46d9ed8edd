/*
 * Confirm callback for a page alert shown by RegisterWebChromeClient. If the alert text equals one
 * fixed message, only the JavaScript alert is confirmed and the page stays open. Any other text
 * also sets RESULT_OK and finishes the RegisterActivity.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JsResult;

import net.miriria.widget.SingleButtonCallback;

class RegisterAlertCallback implements SingleButtonCallback {
    final RegisterWebChromeClient chromeClient;
    private final String message;
    private final JsResult jsResult;

    RegisterAlertCallback(RegisterWebChromeClient registerwebchromeclient, String s, JsResult jsresult) {
        chromeClient = registerwebchromeclient;
        message = s;
        jsResult = jsresult;
    }

    @Override
    public void onConfirm() {
        Log.i("\u63d0\u793a", "dsdsd");
        // The match is exact, so any change in the alert's wording sends it to the finishing
        // branch.
        if (message.equals("\u53d1\u9001\u6210\u529f\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536")) {
            jsResult.confirm();
        } else {
            Intent intent = new Intent();
            chromeClient.owner.setResult(Activity.RESULT_OK, intent);
            // The JsResult is settled before finish, so the page's alert call returns before the
            // activity closes.
            jsResult.confirm();
            chromeClient.owner.finish();
        }
    }
}
