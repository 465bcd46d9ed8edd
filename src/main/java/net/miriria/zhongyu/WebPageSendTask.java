/*
 * Background task for an events add link carrying sendid; runs the activity's checkRealName.
 */
package net.miriria.zhongyu;

class WebPageSendTask implements Runnable {

	final WebPageClient webClient;
	WebPageSendTask(WebPageClient webPageClient) {
		webClient = webPageClient;
	}
	
	@Override
	public void run() {
		webClient.activity.checkRealName();
	}
}
