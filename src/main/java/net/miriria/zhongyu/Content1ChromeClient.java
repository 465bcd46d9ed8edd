/*
 * Chrome client for Content1Acitvity's WebView. It replaces the page's JavaScript alert and
 * confirm boxes with the app's own dialogs, and it maps page titles to fixed header texts. Each
 * box builds a dialog and attaches callbacks that hold the JsResult and settle it later. Both
 * methods therefore return true, which tells the WebView that the box is being handled.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.miriria.widget.SingleButtonDialog;
import net.miriria.widget.TwoButtonDialog;

/**
 * WebView的web浏览器，负责处理js
 */
class Content1ChromeClient extends WebChromeClient {

    /**
     * The activity whose titleView, flags and finish() this client and its callbacks use.
     */
    final Content1Acitvity activity;

    Content1ChromeClient(Content1Acitvity activity) {
        this.activity = activity;
    }

    //截取JS的提示警告框
    @Override
    public boolean onJsAlert(WebView view, String url,
                             final String message, final JsResult result) {

        SingleButtonDialog dialog = new SingleButtonDialog(activity, null, message, false);
        dialog.setConfirmListener(new Content1AlertCallback(this, message, result));
        // Returning true means the WebView shows nothing itself and waits until
        // Content1AlertCallback confirms the result.
        return true;
    }

    //截取JS的对话框
    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(activity, "提示",
                message, "确定",
                "取消", true);
        // The OK callback confirms the JsResult and the cancel callback cancels it, so the page's
        // confirm() returns true or false accordingly.
        twoButtonDialog.setPositiveListener(new Content1ConfirmOkCallback(this, result));
        twoButtonDialog.setNegativeListener(new Content1ConfirmCancelCallback(this, result));

        return true;
    }


    @Override
    public void onReceivedTitle(WebView view, String title){
        super.onReceivedTitle(view, title);
        // The checks run in order and the first match wins. For example, a title containing
        // "_精彩赛事_示例站点" fails the first four checks and shows "赛事详情". Two different suffixes both
        // map to "报名情况". Any other title is shown unchanged.
        if (title.contains("_精彩活动_示例站点")) {
            activity.titleView.setText("活动详情");
        } else if(title.contains("_活动报名_示例站点")){
            activity.titleView.setText("报名情况");
        }else if(title.contains("会员资料_示例站点")){
            activity.titleView.setText("会员资料");
        }else if(title.contains("找比赛_示例站点")){
            activity.titleView.setText("精彩赛事");
        }else if(title.contains("_精彩赛事_示例站点")){
            activity.titleView.setText("赛事详情");
        }else if(title.contains("_比赛报名_示例站点")){
            activity.titleView.setText("报名情况");
        }else {
            activity.titleView.setText(title);
        }
    }

}
