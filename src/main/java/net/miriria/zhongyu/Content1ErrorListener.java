/*
 * Confirm callback for the failed real-name dialog in Content1Handler; confirming opens
 * RealnameActivity from the handler's activity without finishing that activity.
 */
package net.miriria.zhongyu;

import android.content.Intent;

import net.miriria.widget.SingleButtonCallback;

class Content1ErrorListener implements SingleButtonCallback {
	final Content1Handler handler;
	Content1ErrorListener(Content1Handler handler)
	{
		this.handler=handler;
	}
	
	@Override
	public void onConfirm() {
		Intent intent = new Intent(handler.activity, RealnameActivity.class);
		handler.activity.startActivity(intent);
	}
}
