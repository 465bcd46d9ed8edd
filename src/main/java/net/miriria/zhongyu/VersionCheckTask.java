package net.miriria.zhongyu;

/**
 * Runs the start screen's version check off the main thread.
 */
class VersionCheckTask implements Runnable {

	final StartActivity activity;

	VersionCheckTask(StartActivity parent) {
		activity = parent;
	}

	@Override
	public void run() {
		// checkVersion runs on whichever thread executes this Runnable.
		activity.checkVersion();
	}

}
