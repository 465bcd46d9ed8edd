/*
 * Confirm handler for the dialog shown when loading merchant info (message code 1) returns an
 * error.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class MerchantInfoErrorCallback implements SingleButtonCallback {

	@Override
	public void onConfirm() {
	}
	final MerchantHandler handler;
	MerchantInfoErrorCallback(MerchantHandler merchantHandler) {
		handler = merchantHandler;
	}
}
