/*
 * Replaces the WebView's own alert and confirm dialogs with the app's dialogs. Each JsResult is
 * passed to a callback that completes it when the user answers.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.miriria.widget.SingleButtonDialog;
import net.miriria.widget.TwoButtonDialog;

/********************************************************************************
 * Filename          : MobCenterChromeClient
 * Function          : 活动中心网页客户端,处理Javascript代码警告执行
 *******************************************************************************/
class MobCenterChromeClient extends WebChromeClient {

	final MobCenterFragment owner;

	MobCenterChromeClient(MobCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, final String message,
			final JsResult result) {
		// Only the confirm button's callback completes this JsResult, and it may also mark the
		// page for refresh.
		new SingleButtonDialog(
				owner.getActivity(), null, message, false)
				.setConfirmListener(new MobCenterAlertCallback(this, message, result));
		// Returning true tells WebView that this client shows the alert and will complete the
		// result itself.
		return true;
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, final String message,
			final JsResult result) {
		// OK maps to confirm and Cancel maps to cancel, which the page's confirm call sees as true
		// and false.
		TwoButtonDialog confirmDialog = new TwoButtonDialog(
				owner.getActivity(), "提示", message, "确定", "取消",
				true);
		confirmDialog.setPositiveListener(new MobCenterConfirmOkCallback(this, result));
		confirmDialog.setNegativeListener(new MobCenterConfirmCancelCallback(this, result));
		return true;
	}
}
