/*
 * Background task for the add-event link without id or sendid; it calls the activity's
 * checkRealName.
 */
package net.miriria.zhongyu;

/**
 * 默认发活动
 */
class EventDefaultLoadRunnable implements  Runnable  {
	
	final Content1WebViewClient client;
	EventDefaultLoadRunnable(Content1WebViewClient client)
	{
		this.client=client;
	}	
	@Override
	public void run() {
		client.activity.checkRealName();
	}
}
