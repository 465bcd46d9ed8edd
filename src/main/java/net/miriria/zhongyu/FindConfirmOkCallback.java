/*
 * Positive-button callback for FindChromeClient's confirm dialog; confirming the JsResult makes
 * the page's JavaScript confirm() call return true.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import net.miriria.widget.PositiveCallback;

class FindConfirmOkCallback implements PositiveCallback {
	final FindChromeClient host;
	private final JsResult result;

	FindConfirmOkCallback(FindChromeClient host, JsResult result) {
		this.host = host;
		this.result = result;
	}

	@Override
	public void onPositive() {
		result.confirm();
	}
}
