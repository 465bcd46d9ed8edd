/*
 * Closes a page's JavaScript alert once its dialog is confirmed. When the alert text holds "成功",
 * "认证" or "所剩金币不足", it first sets three activity flags, and each of these makes WebPageClient skip
 * one later link.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.webkit.JsResult;
import net.miriria.widget.SingleButtonCallback;

class ManagerAlertCallback implements SingleButtonCallback {

	@Override
	public void onConfirm() {
		Log.i("提示", "dsdsd");
			if (message.contains("成功")||message.contains("认证")||message.contains("所剩金币不足")) {
				Log.i("提示", "关闭");
				chromeClient.activity.realNameChecked = true;
				chromeClient.activity.sendingRequest = true;
				chromeClient.activity.enabled =true;
				result.confirm();
			} else 
		result.confirm();
	}
	
	final ManagerChromeClient chromeClient;
	private final String message;
	private final JsResult result;
	ManagerAlertCallback(ManagerChromeClient chromeClient, String message, JsResult result) {
		this.chromeClient = chromeClient;
		this.message = message;
		this.result = result;
	}
}
