/*
 * Background task started by WebPageClient for an events add link without id or sendid; calls
 * checkRealName.
 */
package net.miriria.zhongyu;

class WebPageEventTask implements Runnable {
	final WebPageClient webClient;
	WebPageEventTask(WebPageClient webPageClient) {
		webClient = webPageClient;
	}
	
	@Override
	public void run() {
		webClient.activity.checkRealName();
	}
}
