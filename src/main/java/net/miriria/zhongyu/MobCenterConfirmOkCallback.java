/*
 * Positive-button callback for a page confirm: it confirms the JsResult, so the page's confirm
 * call returns true.
 */
package net.miriria.zhongyu;

import android.webkit.JsResult;

import net.miriria.widget.PositiveCallback;

class MobCenterConfirmOkCallback implements PositiveCallback {
	final MobCenterChromeClient owner;
	private final JsResult result;

	MobCenterConfirmOkCallback(MobCenterChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onPositive() {
		result.confirm();
	}
}
