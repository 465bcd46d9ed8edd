/*
 * Confirm handler for the manager request's failure dialog; confirming takes no further action.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class ManagerErrorDialogCallback implements SingleButtonCallback {

	final ManagerHandler owner;
	
	ManagerErrorDialogCallback(ManagerHandler parent) {
		owner = parent;
	}
	
	@Override
	public void onConfirm() {
		//如果失败了也没有什么任何动作
	}

}
