package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * Confirming the failure message only closes the dialog.
 */
class EmptyDialogCallback2 implements SingleButtonCallback {
	@Override
	public void onConfirm() {
	}
	final InformationHandler owner;
	EmptyDialogCallback2(InformationHandler informationHandler) {
		owner = informationHandler;
	}
}
