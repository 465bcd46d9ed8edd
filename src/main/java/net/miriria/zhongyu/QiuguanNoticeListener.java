/*
 * Confirm callback for the notice dialog that Content1WebViewClient shows on a qiuguan.aspx link;
 * its onConfirm body is empty.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class QiuguanNoticeListener implements SingleButtonCallback {
	final Content1WebViewClient client;
	QiuguanNoticeListener(Content1WebViewClient client)
	{
		this.client=client;
	}
	
	@Override
	public void onConfirm() {
	}
}
