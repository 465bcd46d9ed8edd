/*
 * Runs the activity's mobile check on whichever thread executes this runnable.
 */
package net.miriria.zhongyu;

class BirdlandclubRefreshRunnable implements Runnable {
	final BirdlandclubActivity activity;

	BirdlandclubRefreshRunnable(BirdlandclubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.checkMobile();
	}
}
