package net.miriria.zhongyu;

class ScreenIdleCallbackC implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityMessageHandler screen;

	ScreenIdleCallbackC(ReleaseActivityMessageHandler screen) {
		this.screen = screen;
	}

	@Override
	public void onConfirm() {
	}
}
