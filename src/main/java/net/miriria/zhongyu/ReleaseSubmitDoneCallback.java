/*
 * On confirm, finishes the owner activity of the given release message handler.
 */
package net.miriria.zhongyu;

class ReleaseSubmitDoneCallback implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityMessageHandler screen;

	ReleaseSubmitDoneCallback(ReleaseActivityMessageHandler screen) {
		this.screen = screen;
	}

	@Override
	public void onConfirm() {
		screen.owner.finish();
	}
}
