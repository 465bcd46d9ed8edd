/*
 * Closes ModifySexActivity when the user presses OK on the dialog shown for a page alert, whatever
 * the alert said.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JsResult;
import net.miriria.widget.SingleButtonCallback;

class ModifySexAlertCallback implements SingleButtonCallback {
    final ModifySexChromeClient client;
    private final JsResult _result;

    ModifySexAlertCallback(ModifySexChromeClient modifySexChromeClient, JsResult result) {
        client = modifySexChromeClient;
        _result = result;
    }

    @Override
    public void onConfirm() {
        Log.i("提示", "dsdsd");
        Intent intent = new Intent();
        // setResult must come before finish for the caller to receive RESULT_OK; the JsResult is
        // confirmed in between to release the page script.
        client.activity.setResult(Activity.RESULT_OK, intent);
        _result.confirm();
        client.activity.finish();
    }
}
