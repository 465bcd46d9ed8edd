package net.miriria.zhongyu;

class BirdlandclubIdleCallbackB implements net.miriria.widget.SingleButtonCallback {
	final BirdlandclubActivity activity;

	BirdlandclubIdleCallbackB(BirdlandclubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
