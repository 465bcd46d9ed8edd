/*
 * Background task for add-match links with ?sendid=; it calls the activity's checkRealName.
 */
package net.miriria.zhongyu;

/**
 * 分享比赛
 */
class MatchSendLoadRunnable implements  Runnable  {
	final Content1WebViewClient client;
	MatchSendLoadRunnable(Content1WebViewClient client)
	{
		this.client=client;
	}	
	@Override
	public void run() {
		client.activity.checkRealName();
	}
}
