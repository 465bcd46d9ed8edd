/*
 * Runnable that reloads the friend list through the handler's activity, off the main thread.
 */
package net.miriria.zhongyu;

class FriendReloadTask implements Runnable {
	final FriendListHandler owner;

	FriendReloadTask(FriendListHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.loadFriendList();
	}
}
