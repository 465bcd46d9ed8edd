package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * Confirm action that only closes the error dialog.
 */
class NoopDialogCallbackA implements SingleButtonCallback {
	final FriendListHandler owner;

	NoopDialogCallbackA(FriendListHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
	}
}
