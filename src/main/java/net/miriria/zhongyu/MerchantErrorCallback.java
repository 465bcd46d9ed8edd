/*
 * Confirm handler for the dialog MerchantHandler shows when a merchant submit returns an error.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class MerchantErrorCallback implements SingleButtonCallback {

	@Override
	public void onConfirm() {
		
	}
	final MerchantHandler handler;
	MerchantErrorCallback(MerchantHandler merchantHandler) {
		handler = merchantHandler;
	}
}
