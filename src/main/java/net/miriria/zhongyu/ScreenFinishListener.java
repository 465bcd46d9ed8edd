package net.miriria.zhongyu;

class ScreenFinishListener implements net.miriria.widget.SingleButtonCallback {
	final ReleaseActivityMessageHandler screen;

	ScreenFinishListener(ReleaseActivityMessageHandler screen) {
		this.screen = screen;
	}

	@Override
	public void onConfirm() {
		screen.owner.finish();
	}
}
