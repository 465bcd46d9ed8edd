/*
 * Confirm callback for a single-button dialog tied to a CircleMessageHandler; confirming does
 * nothing.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class CircleFriendRequestSentCallback implements SingleButtonCallback {
	
	final CircleMessageHandler context;
	
	CircleFriendRequestSentCallback(CircleMessageHandler context) {
		this.context = context;
	}
	@Override
	public void onConfirm() {
	}
}
