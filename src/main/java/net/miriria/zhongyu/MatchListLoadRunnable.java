/*
 * Worker task for the match list page that performs the real-name check when run.
 */
package net.miriria.zhongyu;

class MatchListLoadRunnable implements Runnable {

	final ManagerListClickListener owner;
	
	MatchListLoadRunnable(ManagerListClickListener parent) {
		owner = parent;
	}
	
	@Override
	public void run() {
		owner.owner.checkRealName();
	}

}
