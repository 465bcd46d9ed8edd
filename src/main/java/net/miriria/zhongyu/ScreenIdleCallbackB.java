package net.miriria.zhongyu;

class ScreenIdleCallbackB implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityMessageHandler screen;

	ScreenIdleCallbackB(ReleaseActivityMessageHandler screen) {
		this.screen = screen;
	}

	@Override
	public void onConfirm() {
	}
}
