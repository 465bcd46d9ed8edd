/*
 * Confirm callback for the JavaScript alert dialog that FindChromeClient opens; it logs a line,
 * then answers the pending JsResult.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.webkit.JsResult;
import net.miriria.widget.SingleButtonCallback;

class FindAlertCallback implements SingleButtonCallback {
	final FindChromeClient host;
	private final JsResult result;

	FindAlertCallback(FindChromeClient host, JsResult result) {
		this.host = host;
		this.result = result;
	}

	@Override
	public void onConfirm() {
		Log.i("提示", "dsdsd");
		result.confirm();
	}
}
