/*
 * Background task for add-event links with ?sendid=; it calls the activity's checkRealName.
 */
package net.miriria.zhongyu;

/**
 * 分享活动
 */
class EventSendLoadRunnable implements  Runnable  {
	
	final Content1WebViewClient client;
	EventSendLoadRunnable(Content1WebViewClient client)
	{
		this.client=client;
	}
	@Override
	public void run() {
		client.activity.checkRealName();
	}
}
