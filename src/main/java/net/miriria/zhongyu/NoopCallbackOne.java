package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class NoopCallbackOne implements SingleButtonCallback {
	
	final CircleMessageHandler context;
	
	NoopCallbackOne(CircleMessageHandler context) {
		this.context = context;
	}
	@Override
	public void onConfirm() {
	}
}
