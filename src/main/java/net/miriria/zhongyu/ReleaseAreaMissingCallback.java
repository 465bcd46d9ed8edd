/*
 * Single-button callback for the release screen. Its onConfirm runs no code, so nothing changes.
 */
package net.miriria.zhongyu;

class ReleaseAreaMissingCallback implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityActivity activity;

	ReleaseAreaMissingCallback(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
