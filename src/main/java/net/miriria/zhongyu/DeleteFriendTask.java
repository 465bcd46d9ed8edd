/*
 * Runnable that calls the activity's handleFriendRequest off the main thread, reached through the
 * delete listener.
 */
package net.miriria.zhongyu;

class DeleteFriendTask implements Runnable {
	final DeleteConfirmListener owner;

	DeleteFriendTask(DeleteConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.activity.handleFriendRequest();
	}
}
