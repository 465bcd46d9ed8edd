/*
 * Confirm handler for the error dialog that InformationHandler shows for a failed message 3
 * result.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class InformationErrorCallback implements SingleButtonCallback {
	@Override
	public void onConfirm() {
	}
	final InformationHandler owner;
	InformationErrorCallback(InformationHandler informationHandler) {
		owner = informationHandler;
	}
}
