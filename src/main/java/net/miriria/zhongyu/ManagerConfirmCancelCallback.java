/*
 * Negative button of the JavaScript confirm dialog: cancels the pending JsResult so the page's
 * confirm() call returns false.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import net.miriria.widget.NegativeCallback;

class ManagerConfirmCancelCallback implements NegativeCallback {

	@Override
	public void onNegative() {
		result.cancel();
	}
	final ManagerChromeClient chromeClient;
	private final JsResult result;
	ManagerConfirmCancelCallback(ManagerChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}
}
