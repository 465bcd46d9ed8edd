/*
 * Replaces the WebView's built-in JavaScript alert and confirm boxes for CircleActivity with the
 * app's own dialogs. Each callback builds a dialog and passes the pending JsResult to a listener
 * object, which resolves it when the user answers.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.miriria.widget.SingleButtonDialog;
import net.miriria.widget.TwoButtonDialog;

/**
 * 处理Js的Alert与Confirm
 *
 */
class CircleChromeClient extends WebChromeClient {
	/**
	 * Owning activity; CircleAlertListener reaches it through this field to set its flags and
	 * finish it.
	 */
	final CircleActivity activity;
	CircleChromeClient(CircleActivity activity)
	{
		super();
		this.activity=activity;
	}
	/**
	 * Js alert方法会调用此方法
	 * 
	 * @return Always true that intercept this method
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		// Returning true tells the WebView the alert is handled here, so the JsResult stays open
		// until CircleAlertListener confirms it.
		final SingleButtonDialog dialog = new SingleButtonDialog(activity, null, message,false);
		dialog.setConfirmListener(new CircleAlertListener(this,message,result));
		return true;
	}

	/**
	 * Js confirm方法会调用此方法
	 * 
	 * @return Always true that intercept this method
	 */
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		// OK confirms and cancel cancels the same JsResult, so the page's confirm() returns true
		// or false.
		final TwoButtonDialog dialog = new TwoButtonDialog(activity, "提示", message, "确定", "取消",true);
		dialog.setPositiveListener(new CircleConfirmOkListener(this,result));
		dialog.setNegativeListener(new CircleConfirmCancelListener(this,result));
		return true;
	}	
}
