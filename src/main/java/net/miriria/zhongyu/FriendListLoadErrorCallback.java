/*
 * Confirm callback for the list-load error dialog; it keeps its handler but takes no action on
 * confirm.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class FriendListLoadErrorCallback implements SingleButtonCallback {
	final FriendListHandler owner;

	FriendListLoadErrorCallback(FriendListHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
	}
}
