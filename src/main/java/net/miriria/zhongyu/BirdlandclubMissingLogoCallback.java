/*
 * A single-button dialog callback tied to a BirdlandclubActivity. Confirming it takes no action.
 */
package net.miriria.zhongyu;

class BirdlandclubMissingLogoCallback implements net.miriria.widget.SingleButtonCallback {
	final BirdlandclubActivity activity;

	BirdlandclubMissingLogoCallback(BirdlandclubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
