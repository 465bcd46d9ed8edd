/*
 * Posts the talk through the activity on whichever thread runs this runnable.
 */
package net.miriria.zhongyu;

class TalkLoadRunnable implements Runnable {
	final TalkActivity activity;

	TalkLoadRunnable(TalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		this.activity.postTalk();
	}
}
