/*
 * Worker task that sends the manager activity's friend request when run.
 */
package net.miriria.zhongyu;

class ManagerLoadRunnable implements Runnable {

	final ManagerHandler owner;
	
	ManagerLoadRunnable(ManagerHandler parent) {
		owner = parent;
	}
	
	@Override
	public void run() {
		owner.owner.sendFriendRequest();
	}

}
