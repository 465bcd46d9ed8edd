/*
 * Replaces the WebView's own JavaScript dialogs in RegisterActivity with app dialogs and copies
 * each page title into owner.titleText. Alerts show their message with a RegisterAlertCallback.
 * Confirms show a two-button dialog whose buttons confirm or cancel the same JsResult.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.miriria.widget.SingleButtonDialog;
import net.miriria.widget.TwoButtonDialog;

class RegisterWebChromeClient extends WebChromeClient {
    final RegisterActivity owner;

    RegisterWebChromeClient(RegisterActivity registeractivity) {
        owner = registeractivity;
    }

    @Override
    public boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult) {
        (new SingleButtonDialog(owner, null, s1, false)).setConfirmListener(new RegisterAlertCallback(this, s1, jsresult));
        // Returning true tells the WebView that the dialog is handled here, so the page waits
        // until a callback settles jsresult.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webview, String s, String s1, JsResult jsresult) {
        TwoButtonDialog twobuttondialog = new TwoButtonDialog(owner, "\u63d0\u793a", s1, "\u786e\u5b9a", "\u53d6\u6d88", true);
        twobuttondialog.setPositiveListener(new RegisterConfirmOkCallback(this, jsresult));
        twobuttondialog.setNegativeListener(new RegisterConfirmCancelCallback(this, jsresult));
        // Returning true here also hands the JsResult to the two dialog callbacks.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView webview, String s) {
        super.onReceivedTitle(webview, s);
        owner.titleText.setText(s);
    }
}
