package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * Confirming an info-load error only closes the dialog.
 */
class MerchantSecondErrorCallback implements SingleButtonCallback {

	@Override
	public void onConfirm() {
	}
	final MerchantHandler handler;
	MerchantSecondErrorCallback(MerchantHandler merchantHandler) {
		handler = merchantHandler;
	}
}
