/*
 * Confirm callback for the notice dialog that Content1WebViewClient shows on an objadd: link; its
 * onConfirm body is empty.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class ObjAddNoticeListener implements SingleButtonCallback {
	final Content1WebViewClient client;
	ObjAddNoticeListener(Content1WebViewClient client)
	{
		this.client=client;
	}
	
	@Override
	public void onConfirm() {
	}
}
