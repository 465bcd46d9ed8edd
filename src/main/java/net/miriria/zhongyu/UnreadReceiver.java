/*
 * Receiver that shows or hides the message fragment's unread marker from the "unread" preference;
 * the intent is not read, so a broadcast serves only as a signal.
 */
package net.miriria.zhongyu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 消息中心未读消息广播接收
 */
class UnreadReceiver extends BroadcastReceiver {
	final MessageFragment owner;

	UnreadReceiver(MessageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (owner.prefs.getBoolean("unread", false)) {
			owner.unreadIcon.setVisibility(View.VISIBLE);
		} else {
			owner.unreadIcon.setVisibility(View.GONE);
		}
	}
}
