package net.miriria.zhongyu;

import android.webkit.JsResult;
import net.miriria.widget.PositiveCallback;

/**
 * Resolves a JS confirm as true.
 */
class JsConfirmOkCallback2 implements PositiveCallback {

	@Override
	public void onPositive() {
		result.confirm();
	}
	final ChromeClient chromeClient;
	private final JsResult result;
	JsConfirmOkCallback2(ChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}
}
