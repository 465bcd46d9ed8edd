/*
 * Confirm callback for the friend-request error dialog; it keeps its handler but does nothing on
 * confirm.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class FriendRequestHandleErrorCallback implements SingleButtonCallback {
	final FriendListHandler owner;

	FriendRequestHandleErrorCallback(FriendListHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
	}
}
