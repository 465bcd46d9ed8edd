/*
 * Confirm handler for a single-button dialog shown by BirdlandclubActivity, keeping that activity
 * as its owner.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class BirdlandclubMissingCodeCallback implements SingleButtonCallback {

	@Override
	public void onConfirm() {
		
		
	}
	final BirdlandclubActivity activity;
	BirdlandclubMissingCodeCallback(BirdlandclubActivity birdlandclubActivity) {
		activity = birdlandclubActivity;
	}
}
