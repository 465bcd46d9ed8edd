/*
 * When run, reloads the friend list through ContactsActivity.loadFriendList.
 */
package net.miriria.zhongyu;

class ContactsReloadRunnable implements Runnable {
	final ContactsActivity activity;
	ContactsReloadRunnable(ContactsActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.loadFriendList();
	}
}
