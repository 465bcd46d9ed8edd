/*
 * Worker task that runs the manager activity's real-name check when started on a thread.
 */
package net.miriria.zhongyu;

class EventsListLoadRunnable implements Runnable {

	final ManagerListClickListener owner;
	
	EventsListLoadRunnable(ManagerListClickListener parent) {
		owner = parent;
	}
	
	@Override
	public void run() {
		owner.owner.checkRealName();
	}

}
