package net.miriria.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

/**
 * BaseApplication.messageHandler: 100 (after log-in, or when the IM connection is lost) fetches
 * the logged-in member's IM token on a worker thread and connects.
 */
class IMConnectHandler extends Handler {
	final BaseApplication application;

	IMConnectHandler(BaseApplication application) {
		this.application = application;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Other message codes are ignored, and with no logged-in member nothing is fetched.
		if (msg.what == 100) {
			SharedPreferences prefs = application.getSharedPreferences("TMZYZX", Context.MODE_PRIVATE);
			if (prefs.getBoolean("iflogin", false)) {
				// The token fetch is a blocking network call, so it runs on a new thread.
				new Thread(new IMTokenLoadTask(prefs.getString("id", ""))).start();
			}
		}
	}
}
