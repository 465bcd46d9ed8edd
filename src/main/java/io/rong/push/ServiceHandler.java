/*
 * Runs PushService.onHandleIntent on the given Looper's thread, taking the Intent from each
 * Message's obj field, which must hold an Intent or null.
 */
package io.rong.push;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Handler that receives messages from the thread
final class ServiceHandler extends Handler {

	final PushService service;

	public ServiceHandler(PushService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.onHandleIntent((Intent) msg.obj);
	}
}
