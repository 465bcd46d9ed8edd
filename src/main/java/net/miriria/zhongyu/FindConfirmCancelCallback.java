/*
 * Negative-button callback for FindChromeClient's confirm dialog; cancelling the JsResult makes
 * the page's JavaScript confirm() call return false.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import net.miriria.widget.NegativeCallback;

class FindConfirmCancelCallback implements NegativeCallback {
	final FindChromeClient host;
	private final JsResult result;

	FindConfirmCancelCallback(FindChromeClient host, JsResult result) {
		this.host = host;
		this.result = result;
	}

	@Override
	public void onNegative() {
		result.cancel();
	}
}
