/*
 * Single-button callback for the release activity. onConfirm is empty, so confirming leaves every
 * field as it was.
 */
package net.miriria.zhongyu;

class ReleasePeopleMissingCallback implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityActivity activity;

	ReleasePeopleMissingCallback(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
