/*
 * Confirm handler for the manager success dialog; confirming takes no further action.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class ManagerSuccessDialogCallback implements SingleButtonCallback {

	final ManagerHandler owner;
	
	ManagerSuccessDialogCallback(ManagerHandler parent) {
		owner = parent;
	}
	
	@Override
	public void onConfirm() {
		//确认后没有动作
	}

}
