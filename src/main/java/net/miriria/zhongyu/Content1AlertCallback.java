/*
 * Handles the confirm button of a JavaScript alert dialog. If the alert text contains one of three
 * keywords, it sets the activity's isLoaded, isFailed and isBusy flags and finishes the activity.
 * In every case it then confirms the JsResult.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.webkit.JsResult;

import net.miriria.widget.SingleButtonCallback;

class Content1AlertCallback implements SingleButtonCallback {
    final Content1ChromeClient chromeClient;
    private final String message;
    private final JsResult result;

    Content1AlertCallback(Content1ChromeClient chromeClient, String message, JsResult result) {
        this.chromeClient = chromeClient;
        this.message = message;
        this.result = result;
    }

    @Override
    public void onConfirm() {
        Log.i("提示", "dsdsd");
        //判断是否是成功的提示框
        if (message.contains("成功") || message.contains("认证") || message.contains("所剩金币不足")) {
            Log.i("提示", "关闭");
            chromeClient.activity.isLoaded = true;
            chromeClient.activity.isFailed = true;
            chromeClient.activity.isBusy = true;
            chromeClient.activity.finish();
        }
        // This confirm runs even after finish; without it, the page's alert() call would stay
        // blocked waiting for an answer.
        result.confirm();
    }
}
