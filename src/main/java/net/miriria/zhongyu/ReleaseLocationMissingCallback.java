/*
 * Single-button callback tied to the release activity. Confirming runs no code and alters no
 * field.
 */
package net.miriria.zhongyu;

class ReleaseLocationMissingCallback implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityActivity activity;

	ReleaseLocationMissingCallback(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
