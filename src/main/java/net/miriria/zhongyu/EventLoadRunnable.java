/*
 * Background task for add-event links with ?id=; it calls the activity's checkRealName.
 */
package net.miriria.zhongyu;

/**
 * 发活动
 */
class EventLoadRunnable implements  Runnable  {
	final Content1WebViewClient client;
	EventLoadRunnable(Content1WebViewClient client)
	{
		this.client=client;
	}	
	@Override
	public void run() {
		client.activity.checkRealName();
	}
}
