/*
 * Confirm callback that opens RealnameActivity from the activity held by the given
 * CircleMessageHandler; the current activity stays open underneath.
 */
package net.miriria.zhongyu;

import android.content.Intent;

import net.miriria.widget.SingleButtonCallback;

class RealnameOpener implements SingleButtonCallback {

	final CircleMessageHandler onComplete;
	
	RealnameOpener(CircleMessageHandler onComplete) {
		this.onComplete = onComplete;
	}
	@Override
	public void onConfirm() {
		Intent intent = new Intent(this.onComplete.activity, RealnameActivity.class);
		this.onComplete.activity.startActivity(intent);
	}

}
