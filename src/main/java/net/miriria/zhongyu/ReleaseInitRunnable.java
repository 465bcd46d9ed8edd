/*
 * When run, loads the area data first and then the level limits, one after the other on the
 * running thread.
 */
package net.miriria.zhongyu;

class ReleaseInitRunnable implements Runnable {
	final ReleaseActivityActivity activity;

	ReleaseInitRunnable(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadAreas();
		activity.loadLevelLimits();
	}
}
