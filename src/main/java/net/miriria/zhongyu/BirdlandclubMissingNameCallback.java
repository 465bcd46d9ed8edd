/*
 * Single-button dialog confirm handler that does nothing beyond holding its owning activity.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class BirdlandclubMissingNameCallback implements SingleButtonCallback {

	final BirdlandclubActivity owner;
	
	BirdlandclubMissingNameCallback(BirdlandclubActivity parent) {
		owner = parent;
	}
	
	@Override
	public void onConfirm() {
		//点击确认后没有动作
	}

}
