/*
 * Replaces the WebView's default JavaScript alert and confirm dialogs for FindFragment with the
 * app's own dialogs; each button callback receives the JsResult and answers it.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import net.miriria.widget.SingleButtonDialog;
import net.miriria.widget.TwoButtonDialog;

class FindChromeClient extends WebChromeClient {
	final FindFragment host;

	FindChromeClient(FindFragment host) {
		this.host = host;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		SingleButtonDialog alertDialog = new SingleButtonDialog(host.getActivity(),
				null, message, false);
		alertDialog.setConfirmListener(new FindAlertCallback(this, result));

		// Returning true means this client owns the alert, so the WebView shows no default dialog
		// and waits on the JsResult.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		TwoButtonDialog confirm = new TwoButtonDialog(host.getActivity(), "提示",
				message, "确定", "取消", true);
		confirm.setPositiveListener(new FindConfirmOkCallback(this, result));
		confirm.setNegativeListener(new FindConfirmCancelCallback(this, result));

		return true;
	}
}
