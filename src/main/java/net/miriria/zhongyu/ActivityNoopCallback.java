package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * Confirm action that only closes the dialog.
 */
class ActivityNoopCallback implements SingleButtonCallback {
	final BirdlandclubHandler host;

	ActivityNoopCallback(BirdlandclubHandler host) {
		this.host = host;
	}

	@Override
	public void onConfirm() {
	}
}
