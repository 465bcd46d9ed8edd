/*
 * Background task for an events add link carrying id; runs the activity's checkRealName.
 */
package net.miriria.zhongyu;

class WebPageReloadTask implements Runnable {
	final WebPageClient webClient;
	WebPageReloadTask(WebPageClient webPageClient) {
		webClient = webPageClient;
	}
	
	@Override
	public void run() {
		webClient.activity.checkRealName();
	}
}
