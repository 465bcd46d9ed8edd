/*
 * Confirm callback for the alert dialog built by CircleChromeClient.onJsAlert. It resolves the
 * pending JsResult, and for certain message texts it also sets flags on the hosting CircleActivity
 * and finishes that activity.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.webkit.JsResult;

import net.miriria.widget.SingleButtonCallback;

class CircleAlertListener implements SingleButtonCallback {
	final CircleChromeClient chromeClient;
	private final String message;
	private final JsResult result;
	CircleAlertListener(CircleChromeClient chromeClient,String message,JsResult result)
	{
		this.chromeClient =chromeClient;
		this.message=message;
		this.result=result;
	}
	
	@Override
	public void onConfirm() {
		Log.i("提示", "dsdsd");
		// Messages with these words set all three activity flags and close the screen.
		if (message.contains("成功") || message.contains("认证") || message.contains("所剩金币不足")) { // 关闭当前页面
			Log.i("提示", "关闭");
			chromeClient.activity.isLoaded = true;
			chromeClient.activity.isFailed = true;
			chromeClient.activity.isBusy = true;
			result.confirm();
			chromeClient.activity.finish();
		} else {
			result.confirm();
		}
	}
}
