/*
 * Single-button callback for the release screen. onConfirm is empty, so confirming changes nothing
 * there.
 */
package net.miriria.zhongyu;

class ReleaseImageMissingCallback implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityActivity activity;

	ReleaseImageMissingCallback(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
