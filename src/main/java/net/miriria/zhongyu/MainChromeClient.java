/*
 * Replaces the WebView's default JavaScript alert and confirm dialogs for SportFragment with the
 * app's single-button and two-button dialogs. Each button callback holds the JsResult and answers
 * it, which lets the page's waiting script continue.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import net.miriria.widget.SingleButtonDialog;
import net.miriria.widget.TwoButtonDialog;

class MainChromeClient extends WebChromeClient {
    final SportFragment host;

    MainChromeClient(SportFragment host) {
        this.host = host;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        SingleButtonDialog alertd = new SingleButtonDialog(host.getActivity(),
                null, message, false);
        alertd.setConfirmListener(new SportAlertCallback(this, result));

        // Returning true tells the WebView the alert is handled here, so no default dialog
        // appears.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
            JsResult result) {
        TwoButtonDialog confirm = new TwoButtonDialog(host.getActivity(), "提示",
                message, "确定", "取消", true);
        confirm.setPositiveListener(new SportConfirmOkCallback(this, result));
        confirm.setNegativeListener(new SportConfirmCancelCallback(this, result));

        return true;
    }
}
