/*
 * Button callback with an empty onConfirm; pressing it leaves the activity's state untouched.
 */
package net.miriria.zhongyu;

class ReleaseEndBeforeStartCallback implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityActivity activity;

	ReleaseEndBeforeStartCallback(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
