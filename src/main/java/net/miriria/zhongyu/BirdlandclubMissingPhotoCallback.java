/*
 * A single-button dialog callback tied to a BirdlandclubActivity. Confirming it takes no action.
 */
package net.miriria.zhongyu;

class BirdlandclubMissingPhotoCallback implements net.miriria.widget.SingleButtonCallback {
	final BirdlandclubActivity activity;

	BirdlandclubMissingPhotoCallback(BirdlandclubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
