/*
 * Confirm handler for the login-failure dialog that takes no action when pressed.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class LoginFailDialogCallback implements SingleButtonCallback {

	final LoginResultHandler owner;
	
	LoginFailDialogCallback(LoginResultHandler parent) {
		owner = parent;
	}
	
	@Override
	public void onConfirm() {
		//登陆失败啥都不干
	}

}
