/*
 * Confirm callback for the notice dialog that Content1WebViewClient shows on a birdlandclub.aspx
 * link; its onConfirm body is empty.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class BirdlandNoticeListener implements SingleButtonCallback {
	final Content1WebViewClient client;
	BirdlandNoticeListener(Content1WebViewClient client)
	{
		this.client=client;
	}
	
	@Override
	public void onConfirm() {
	}
}
