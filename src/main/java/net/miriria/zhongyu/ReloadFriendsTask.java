/*
 * Runnable that calls the activity's handleFriendRequest, so the request runs off the main thread.
 */
package net.miriria.zhongyu;

class ReloadFriendsTask implements Runnable {
	final FriendListActivity activity;

	ReloadFriendsTask(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handleFriendRequest();
	}
}
