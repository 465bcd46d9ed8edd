/*
 * Runnable that runs the fragment's blocking real-name check off the main thread, for event
 * publishing.
 */
package net.miriria.zhongyu;

class EventCheckTask implements Runnable {
	final MobCenterWebViewClient owner;

	EventCheckTask(MobCenterWebViewClient owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.checkRealName();
	}
}
