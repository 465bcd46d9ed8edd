package net.miriria.zhongyu;

class BirdlandclubIdleCallbackA implements net.miriria.widget.SingleButtonCallback {
	final BirdlandclubActivity activity;

	BirdlandclubIdleCallbackA(BirdlandclubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
