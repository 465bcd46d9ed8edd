/*
 * Background task for add-match links with ?id=; it calls the activity's checkRealName.
 */
package net.miriria.zhongyu;

/**
 * 发比赛
 */
class MatchLoadRunnable implements  Runnable  {
	final Content1WebViewClient client;
	MatchLoadRunnable(Content1WebViewClient client)
	{
		this.client=client;
	}	
	@Override
	public void run() {
		client.activity.checkRealName();
	}
}
