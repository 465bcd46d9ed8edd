/*
 * Loads the event details through the activity on whichever thread runs this runnable.
 */
package net.miriria.zhongyu;

class ReleaseUpdateRunnable implements Runnable {
	final ReleaseActivityActivity activity;

	ReleaseUpdateRunnable(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadEventInfo();

	}
}
