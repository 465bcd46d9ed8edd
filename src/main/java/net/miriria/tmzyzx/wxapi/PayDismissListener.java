/*
 * Confirm callback for a single-button dialog that closes the WeChat pay result activity it was
 * built with.
 */
package net.miriria.tmzyzx.wxapi;

import net.miriria.widget.SingleButtonCallback;

class PayDismissListener implements SingleButtonCallback {
	
	final WXPayEntryActivity activity;
	
	PayDismissListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		this.activity.finish();
	}
}
