/*
 * Background task for a match add link without id or sendid; runs the activity's checkRealName.
 */
package net.miriria.zhongyu;

class WebPageMatchDefaultTask implements Runnable {
	final WebPageClient webClient;
	WebPageMatchDefaultTask(WebPageClient webPageClient) {
		webClient = webPageClient;
	}
	
	@Override
	public void run() {
		webClient.activity.checkRealName();
	}
}
