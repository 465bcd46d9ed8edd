/*
 * Callback built from the release message handler. Pressing its button runs an empty onConfirm and
 * changes nothing.
 */
package net.miriria.zhongyu;

class ReleaseSubmitErrorCallback implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityMessageHandler screen;

	ReleaseSubmitErrorCallback(ReleaseActivityMessageHandler screen) {
		this.screen = screen;
	}

	@Override
	public void onConfirm() {
	}
}
