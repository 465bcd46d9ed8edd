/*
 * Background task for a match add link carrying sendid; runs the activity's checkRealName.
 */
package net.miriria.zhongyu;

class WebPageMatchSendTask implements Runnable {
	
	final WebPageClient webClient;
	WebPageMatchSendTask(WebPageClient webPageClient) {
		webClient = webPageClient;
	}
	@Override
	public void run() {
		webClient.activity.checkRealName();
	}
}
