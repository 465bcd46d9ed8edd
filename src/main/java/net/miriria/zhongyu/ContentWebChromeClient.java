/*
 * Replaces the WebView's built-in JavaScript alert and confirm boxes with the app's own dialogs,
 * and turns page titles into labels for the host activity's title bar. Alerts go through
 * SingleButtonDialog with ContentAlertCallback. Confirms go through TwoButtonDialog with the
 * positive and negative callbacks. Each callback holds the JsResult until a button is pressed.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.miriria.widget.SingleButtonDialog;
import net.miriria.widget.TwoButtonDialog;

class ContentWebChromeClient extends WebChromeClient {
    final ContentAcitvity host;

    ContentWebChromeClient(ContentAcitvity host) {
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
                new ContentAlertCallback(this, message, result));
        // Returning true tells the WebView this client handles the alert, so the script stays
        // blocked until ContentAlertCallback confirms the result.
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
                new ContentPositiveCallback(this, result));
        dialog.setNegativeListener(
                new ContentNegativeCallback(this, result));
        // The two listeners share one JsResult; whichever button is pressed settles it as
        // confirmed or cancelled.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Log.i("获取标题", title + ">>>>");
        // Checks run top to bottom and match substrings, and the first match wins. An event-signup
        // title and a match-signup title both show the same label. Any title matching none of the
        // six suffixes is shown unchanged.
        if (title.contains("_精彩活动_中羽运动网")) {
            host.titleView.setText("活动详情");
        } else if (title.contains("_活动报名_中羽运动网")) {
            host.titleView.setText("报名情况");
        } else if (title.contains("会员资料_中羽运动网")) {
            host.titleView.setText("会员资料");
        } else if (title.contains("找比赛_中羽运动网")) {
            host.titleView.setText("精彩赛事");
        } else if (title.contains("_精彩赛事_中羽运动网")) {
            host.titleView.setText("赛事详情");
        } else if (title.contains("_比赛报名_中羽运动网")) {
            host.titleView.setText("报名情况");
        } else {
            host.titleView.setText(title);
        }
    }
}
