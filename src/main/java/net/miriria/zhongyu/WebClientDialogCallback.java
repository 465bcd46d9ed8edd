/*
 * Confirm handler for the notice WebPageClient shows when a merchant authentication link is
 * tapped.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class WebClientDialogCallback implements SingleButtonCallback {

	@Override
	public void onConfirm() {
		
	}
	final WebPageClient webClient;
	WebClientDialogCallback(WebPageClient webPageClient) {
		webClient = webPageClient;
	}
}
