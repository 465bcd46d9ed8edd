package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * Confirm action that only closes the success dialog.
 */
class NoopDialogCallbackB implements SingleButtonCallback {
	final FriendListHandler owner;

	NoopDialogCallbackB(FriendListHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
	}
}
