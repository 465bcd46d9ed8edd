/*
 * One-button callback on the release screen. Its empty onConfirm changes nothing when pressed.
 */
package net.miriria.zhongyu;

class ReleaseNotSameDayCallback implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityActivity activity;

	ReleaseNotSameDayCallback(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
