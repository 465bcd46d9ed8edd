/*
 * Runnable that runs the fragment's blocking real-name check off the main thread, for match
 * publishing.
 */
package net.miriria.zhongyu;

class MatchCheckTask implements Runnable {
	final MobCenterWebViewClient owner;

	MatchCheckTask(MobCenterWebViewClient owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.checkRealName();
	}
}
