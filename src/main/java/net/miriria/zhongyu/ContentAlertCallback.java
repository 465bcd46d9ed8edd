/*
 * Confirm handler for a JavaScript alert raised through ContentWebChromeClient. It confirms the
 * pending JsResult in both branches. When the message contains any of three fixed phrases, it
 * first sets four flags on the hosting activity to true and then finishes that activity.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.webkit.JsResult;

import net.miriria.widget.SingleButtonCallback;

class ContentAlertCallback implements SingleButtonCallback {
    final ContentWebChromeClient host;
    private final String message;
    private final JsResult result;

    ContentAlertCallback(ContentWebChromeClient host, String message, JsResult result) {
        this.host = host;
        this.message = message;
        this.result = result;
    }

    @Override
    public void onConfirm() {
        Log.i("提示", "dsdsd");
        // Matching uses substrings, so any longer message that contains one of these phrases also
        // closes the page. Every other message only confirms the alert.
        if (message.contains("成功") || message.contains("认证") || message.contains("所剩金币不足")) {
            Log.i("提示", "关闭");
            this.host.host.isLoaded = true;
            this.host.host.isFailed = true;
            this.host.host.isBusy = true;
            this.host.host.isLoading = true;
            result.confirm();
            this.host.host.finish();
        } else {
            result.confirm();
        }
    }
}
