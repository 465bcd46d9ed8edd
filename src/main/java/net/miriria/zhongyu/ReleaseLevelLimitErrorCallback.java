/*
 * Callback holding the release message handler. Its onConfirm is empty, so the button only
 * acknowledges.
 */
package net.miriria.zhongyu;

class ReleaseLevelLimitErrorCallback implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityMessageHandler screen;

	ReleaseLevelLimitErrorCallback(ReleaseActivityMessageHandler screen) {
		this.screen = screen;
	}

	@Override
	public void onConfirm() {
	}
}
