package net.miriria.zhongyu;

class ScreenIdleCallbackA implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityMessageHandler screen;

	ScreenIdleCallbackA(ReleaseActivityMessageHandler screen) {
		this.screen = screen;
	}

	@Override
	public void onConfirm() {
	}
}
