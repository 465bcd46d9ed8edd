/*
 * Runnable that asks the handler's CircleActivity to send a friend request when run.
 */
package net.miriria.zhongyu;

class DeferredActionRunner implements Runnable {
	final CircleMessageHandler context;
	
	DeferredActionRunner(CircleMessageHandler context) {
		this.context = context;
	}
	@Override
	public void run() {
		this.context.activity.sendFriendRequest();
	}
}
