/*
 * Confirm callback for the friend-request success dialog; it keeps its handler but does nothing on
 * confirm.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class FriendRequestHandledCallback implements SingleButtonCallback {
	final FriendListHandler owner;

	FriendRequestHandledCallback(FriendListHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
	}
}
