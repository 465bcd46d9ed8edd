package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class NoopCallbackTwo implements SingleButtonCallback {

	final CircleMessageHandler context;
	
	NoopCallbackTwo(CircleMessageHandler context) {
		this.context = context;
	}
	@Override
	public void onConfirm() {
	}

}
