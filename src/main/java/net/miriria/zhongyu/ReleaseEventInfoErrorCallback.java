/*
 * Single-button callback built from the release message handler. Confirming runs nothing and
 * changes no state.
 */
package net.miriria.zhongyu;

class ReleaseEventInfoErrorCallback implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityMessageHandler screen;

	ReleaseEventInfoErrorCallback(ReleaseActivityMessageHandler screen) {
		this.screen = screen;
	}

	@Override
	public void onConfirm() {
	}
}
