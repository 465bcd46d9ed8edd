package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * Confirm handler for the club screen's notice; it closes the dialog only.
 */
class BirdlandclubCallback implements SingleButtonCallback {

	@Override
	public void onConfirm() {
		
		
	}
	final BirdlandclubActivity activity;
	BirdlandclubCallback(BirdlandclubActivity birdlandclubActivity) {
		activity = birdlandclubActivity;
	}
}
