package io.rong.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.notification.PushNotificationMessage;

/**
 * Receives the "io.rong.push.message" broadcast that MessageListener sends to this app and hands it
 * to the listener the IM kit registered, as a PushNotificationMessage.
 */
public class PushMessageReceiver extends BroadcastReceiver {

	/**
	 * Static, so the listener set once by the application applies to every receiver instance,
	 * since each broadcast gets a new one.
	 */
	private static RongIMClient.OnReceivePushMessageListener listener;

	public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
		PushMessageReceiver.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getExtras() == null) {
			return;
		}
		PushNotificationMessage message = new PushNotificationMessage(intent.getExtras());
		// Read once into a local, so a concurrent reset to null between the check and the call
		// cannot throw.
		RongIMClient.OnReceivePushMessageListener current = listener;
		if (current != null) {
			current.onReceivePushMessage(message);
		} else {
			RLog.i(this, "onReceive", "no push listener for " + message.getObjectName());
		}
	}
}
