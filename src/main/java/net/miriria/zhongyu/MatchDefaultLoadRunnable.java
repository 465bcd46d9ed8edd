/*
 * Background task for the add-match link without id or sendid; it calls the activity's
 * checkRealName.
 */
package net.miriria.zhongyu;

/**
 * 默认发比赛
 */
class MatchDefaultLoadRunnable implements  Runnable  {
	final Content1WebViewClient client;
	MatchDefaultLoadRunnable(Content1WebViewClient client)
	{
		this.client=client;
	}
	@Override
	public void run() {
		client.activity.checkRealName();
	}
}
