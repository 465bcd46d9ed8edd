/*
 * Runnable that calls the activity's loadFriendList, so the friend list is fetched off the main
 * thread.
 */
package net.miriria.zhongyu;

class FriendLoadTask implements Runnable {
	final FriendListActivity activity;

	FriendLoadTask(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadFriendList();
	}
}
