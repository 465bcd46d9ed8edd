/*
 * Confirm handler for the dialog InformationHandler shows when a message 3 result has no error.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class InformationMessageCallback implements SingleButtonCallback {

	@Override
	public void onConfirm() {
	}
	
	final InformationHandler handler;
	InformationMessageCallback(InformationHandler informationHandler) {
		handler = informationHandler;
	}
}
