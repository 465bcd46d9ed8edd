/*
 * Positive button of the JavaScript confirm dialog: confirms the pending JsResult so the page's
 * confirm() call returns true.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;
import net.miriria.widget.PositiveCallback;

class ManagerConfirmOkCallback implements PositiveCallback {

	@Override
	public void onPositive() {
		result.confirm();
	}
	final ManagerChromeClient chromeClient;
	private final JsResult result;
	ManagerConfirmOkCallback(ManagerChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}
}
