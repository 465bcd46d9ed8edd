package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * Confirm action that only closes the failure dialog.
 */
class NoopDialogCallbackC implements SingleButtonCallback {
	final FriendListHandler owner;

	NoopDialogCallbackC(FriendListHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
	}
}
