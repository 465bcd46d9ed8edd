package net.miriria.application;

import android.util.Log;

import io.rong.imlib.RongIMClient;

/**
 * Once connected, RongMessageHelper becomes the receive, send and connection listener.
 */
class IMConnectCallback extends RongIMClient.ConnectCallback {

	@Override
	public void onSuccess(String userId) {
		Log.i("融云连接", "connected:" + userId);
		// Listeners are registered only after a successful connect. On error nothing is retried
		// here.
		RongMessageHelper.getInstance().registerListeners();
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {
		Log.e("融云连接", "connect error:" + errorCode);
	}
}
