/*
 * Background task for a match add link carrying id; runs the activity's checkRealName.
 */
package net.miriria.zhongyu;

class WebPageMatchTask implements Runnable {
	final WebPageClient webClient;
	WebPageMatchTask(WebPageClient webPageClient) {
		webClient = webPageClient;
	}
	
	@Override
	public void run() {
		webClient.activity.checkRealName();
	}
}
