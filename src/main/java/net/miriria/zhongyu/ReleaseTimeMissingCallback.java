/*
 * Release screen's one-button callback. Confirming executes nothing and changes no state.
 */
package net.miriria.zhongyu;

class ReleaseTimeMissingCallback implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityActivity activity;

	ReleaseTimeMissingCallback(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
