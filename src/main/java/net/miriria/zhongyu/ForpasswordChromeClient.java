/*
 * Swaps the WebView's JavaScript alert and confirm boxes for app dialogs on ForpasswordActivity,
 * and copies each page title into the activity's title view. Alerts use ForpasswordAlertCallback,
 * which may finish the activity. Confirms use the positive and negative callbacks, which confirm
 * or cancel the shared JsResult.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.miriria.widget.SingleButtonDialog;
import net.miriria.widget.TwoButtonDialog;

class ForpasswordChromeClient extends WebChromeClient {
    final ForpasswordActivity host;

    ForpasswordChromeClient(ForpasswordActivity host) {
        this.host = host;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new SingleButtonDialog(
                this.host,
                null,
                message,
                false
        ).setConfirmListener(
                new ForpasswordAlertCallback(this, message, result));
        // Returning true marks the alert as handled here, so the script waits for the dialog's
        // button instead of a built-in box.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        TwoButtonDialog dialog = new TwoButtonDialog(
                this.host,
                "提示",
                message,
                "确定",
                "取消",
                true
        );
        dialog.setPositiveListener(
                new ForpasswordPositiveCallback(this, result));
        dialog.setNegativeListener(
                new ForpasswordNegativeCallback(this, result));
        // Both listeners get the same JsResult, and whichever button is pressed settles it.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Unlike the content client, titles are shown exactly as received, with no relabelling.
        host.titleView.setText(title);
    }
}
