/*
 * Confirm callback for a single-button dialog: it keeps a BirdlandclubHandler but does nothing
 * when confirmed.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class BirdlandclubInfoErrorCallback implements SingleButtonCallback {
	final BirdlandclubHandler host;

	BirdlandclubInfoErrorCallback(BirdlandclubHandler host) {
		this.host = host;
	}

	@Override
	public void onConfirm() {
	}
}
