/*
 * Callback for the release screen's one-button dialog. onConfirm does nothing at all.
 */
package net.miriria.zhongyu;

class ReleaseNameMissingCallback implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityActivity activity;

	ReleaseNameMissingCallback(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
