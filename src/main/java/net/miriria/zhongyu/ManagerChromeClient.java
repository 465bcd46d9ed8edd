/*
 * Replaces the WebView's JavaScript alert and confirm boxes with the app's own dialogs, and copies
 * each page title into the activity's title view.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import net.miriria.widget.SingleButtonDialog;
import net.miriria.widget.TwoButtonDialog;

class ManagerChromeClient extends WebChromeClient {
	
	final MamagerAcitvity activity;
	ManagerChromeClient(MamagerAcitvity mamagerAcitvity) {
		activity = mamagerAcitvity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, final String message,
			final JsResult result) {
		new SingleButtonDialog(activity, null, message, false).setConfirmListener(new ManagerAlertCallback(this, message, result));
		// Returning true tells the WebView the app owns the dialog, so ManagerAlertCallback must
		// confirm the JsResult for the page to continue.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		TwoButtonDialog confirmDialog = new TwoButtonDialog(activity, "提示", message, "确定", "取消", true);
		// Each button resolves the JsResult once: positive confirms and negative cancels, giving
		// the page's confirm() call true or false.
		confirmDialog.setPositiveListener(new ManagerConfirmOkCallback(this, result));
		confirmDialog.setNegativeListener(new ManagerConfirmCancelCallback(this, result));
		return true;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.titleText.setText(title);
	}
}
