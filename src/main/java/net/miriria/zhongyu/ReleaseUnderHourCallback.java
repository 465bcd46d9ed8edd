/*
 * Confirm callback with an empty body, so confirming does nothing to the activity.
 */
package net.miriria.zhongyu;

class ReleaseUnderHourCallback implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityActivity activity;

	ReleaseUnderHourCallback(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
