/*
 * Confirm callback for a page alert. If the text exactly matches one of the three listed messages,
 * it sets the fragment's pendingRefresh, then confirms the JsResult so the page's alert call
 * returns.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.webkit.JsResult;

import net.miriria.widget.SingleButtonCallback;

class MobCenterAlertCallback implements SingleButtonCallback {
	final MobCenterChromeClient owner;
	private final String message;
	private final JsResult result;

	MobCenterAlertCallback(MobCenterChromeClient owner, String message,
			JsResult result) {
		this.owner = owner;
		this.message = message;
		this.result = result;
	}

	@Override
	public void onConfirm() {
		Log.i("提示", "dsdsd");
		if (message.equals("签到成功") || message.equals("今日已签到")
				|| message.equals("签到失败")) {
			owner.owner.pendingRefresh = true;
		}
		// Confirm has to run on every path, or the page stays blocked on the alert.
		result.confirm();
	}
}
