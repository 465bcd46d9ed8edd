package net.miriria.zhongyu;

import android.webkit.JsResult;
import net.miriria.widget.NegativeCallback;

/**
 * Resolves a JS confirm as false.
 */
class JsConfirmCancelCallback2 implements NegativeCallback {

	@Override
	public void onNegative() {
		result.cancel();
	}
	final ChromeClient chromeClient;
	private final JsResult result;
	JsConfirmCancelCallback2(ChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}
}
