/*
 * Handles the OK press on the dialog that ModifyInfoChromeClient shows for a page alert, and uses
 * the alert text to decide whether to close the activity.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.webkit.JsResult;
import net.miriria.widget.SingleButtonCallback;

class ModifyInfoAlertCallback implements SingleButtonCallback {
    final ModifyInfoChromeClient client;
    private final String _message;
    private final JsResult _result;

    ModifyInfoAlertCallback(ModifyInfoChromeClient modifyInfoChromeClient, String str, JsResult result) {
        client = modifyInfoChromeClient;
        _message = str;
        _result = result;
    }

    @Override
    public void onConfirm() {
        Log.i("提示", "dsdsd");
        // Text containing 成功 (success), 认证 (authentication) or 所剩金币不足 (not enough coins left) sets
        // the three one-shot flags that ModifyInfoWebViewClient checks and then closes; the
        // JsResult is confirmed first so the page script is released.
        if (_message.contains("成功") || _message.contains("认证") || _message.contains("所剩金币不足")) {
            Log.i("提示", "关闭");
            client.activity.pageLoaded = true;
            client.activity.isBusy = true;
            client.activity.isChecking = true;
            _result.confirm();
            client.activity.finish();
        } else {
            _result.confirm();
        }
    }
}
