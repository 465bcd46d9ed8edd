/*
 * Submits the event through the activity on whichever thread runs this runnable.
 */
package net.miriria.zhongyu;

class ReleaseLoadRunnable implements Runnable {
	final ReleaseActivityActivity activity;

	ReleaseLoadRunnable(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		this.activity.submitEvent();
	}
}
