/*
 * Confirm callback for a single-button dialog tied to a CircleMessageHandler; confirming does
 * nothing.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class CircleFriendRequestErrorCallback implements SingleButtonCallback {

	final CircleMessageHandler context;
	
	CircleFriendRequestErrorCallback(CircleMessageHandler context) {
		this.context = context;
	}
	@Override
	public void onConfirm() {
	}

}
