/*
 * When run, reloads the friend list through ContactsActivity.loadFriendList.
 */
package net.miriria.zhongyu;

class ContactsRefreshRunnable implements Runnable {
	final ContactsActivity activity;
	ContactsRefreshRunnable(ContactsActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.loadFriendList();
	}
	
}
