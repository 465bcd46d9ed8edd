/*
 * Replaces the WebView's JavaScript alert and confirm boxes with the app's own dialogs, passing
 * each JsResult to callback objects that answer the page. Both handlers return true, which tells
 * the WebView that the dialog is handled here.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProductWebChromeClient extends WebChromeClient {

	final PurductActivity activity;

	ProductWebChromeClient(PurductActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {

		new net.miriria.widget.SingleButtonDialog(activity, null,
				message, false)
				.setConfirmListener(new ProductAlertCallback(this, result));

		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		net.miriria.widget.TwoButtonDialog dialog = new net.miriria.widget.TwoButtonDialog(
				activity, "提示", message, "确定", "取消", true);
		// The OK and cancel actions each get their own callback carrying the same JsResult, and
		// the page stays blocked until that result is answered.
		dialog.setPositiveListener(new ProductConfirmOkCallback(this, result));
		dialog.setNegativeListener(new ProductConfirmCancelCallback(this, result));
		return true;
	}
}
