/*
 * Negative-button callback for a page confirm: it cancels the JsResult, so the page's confirm call
 * returns false.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;

import net.miriria.widget.NegativeCallback;

class MobCenterConfirmCancelCallback implements NegativeCallback {
	final MobCenterChromeClient owner;
	private final JsResult result;

	MobCenterConfirmCancelCallback(MobCenterChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onNegative() {
		result.cancel();
	}
}
