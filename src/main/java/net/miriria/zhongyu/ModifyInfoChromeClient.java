/*
 * Replaces the WebView's native alert and confirm boxes with the app's own dialogs, and hands each
 * JsResult to a callback that settles it when the user answers. Both methods return true, so the
 * WebView shows nothing itself and the page script waits until confirm or cancel is called.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import net.miriria.widget.SingleButtonDialog;
import net.miriria.widget.TwoButtonDialog;

/***
 * 自定义WebChromeClient
 */
class ModifyInfoChromeClient extends WebChromeClient {
    final ModifyInformationAcitvity activity;

    ModifyInfoChromeClient(ModifyInformationAcitvity modifyInformationAcitvity) {
        activity = modifyInformationAcitvity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // An alert saying 成功 (success) is settled at once and closes the activity, and no dialog
        // is shown.
        if (message.contains("成功")) {
            result.confirm();
            activity.finish();
        } else {
            new SingleButtonDialog(activity, null, message, false).setConfirmListener(new ModifyInfoAlertCallback(this, message, result));
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        TwoButtonDialog dialog = new TwoButtonDialog(activity, "提示", message, "确定", "取消", true);
        dialog.setPositiveListener(new ModifyInfoConfirmOkCallback(this, result));
        dialog.setNegativeListener(new ModifyInfoConfirmCancelCallback(this, result));
        return true;
    }
}
