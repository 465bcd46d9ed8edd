package io.rong.push;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import io.rong.common.RLog;

/**
 * Keeps the push connection. Every command intent is handled in turn on the service's own thread:
 * connect, heartbeat (sent by the alarm through PushReceiver) and disconnect.
 */
public class PushService extends Service {

	public static final String ACTION_CONNECT = "io.rong.push.connect";
	public static final String ACTION_HEARTBEAT = "io.rong.push.heartbeat";
	public static final String ACTION_DISCONNECT = "io.rong.push.disconnect";

	/**
	 * Static so other classes reach the running service's handler. Each onCreate replaces it.
	 */
	static PushHandler mPushHandler;
	static Runnable heartbeatTimeout = new HeartbeatTimeoutTask();

	ServiceHandler mServiceHandler;
	private HandlerThread thread;

	@Override
	public void onCreate() {
		super.onCreate();
		// A service started at boot or by another app runs before the IM start-up made the context.
		if (PushContext.getInstance() == null) {
			PushContext.create(this);
		}
		thread = new HandlerThread("PushService");
		thread.start();
		mServiceHandler = new ServiceHandler(this, thread.getLooper());
		mPushHandler = new PushHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Commands are queued instead of run here, so they run one at a time, in arrival order,
		// off the main thread.
		Message msg = mServiceHandler.obtainMessage();
		msg.obj = intent;
		mServiceHandler.sendMessage(msg);
		// Sticky: after the process is killed the service restarts with a null intent, which
		// onHandleIntent treats as connect.
		return START_STICKY;
	}

	/** Runs on the service thread. A restart without an intent connects. */
	void onHandleIntent(Intent intent) {
		String action = intent == null ? null : intent.getAction();
		RLog.i(this, "onHandleIntent", "action = " + action);
		if (ACTION_HEARTBEAT.equals(action)) {
			mPushHandler.heartbeat(intent);
		} else if (ACTION_DISCONNECT.equals(action)) {
			// The heartbeat alarm is cancelled before the disconnect, so no heartbeat is asked for
			// on the closing connection.
			PushContext.getInstance().cancelHeartbeat();
			mPushHandler.disconnect(intent);
		} else {
			mPushHandler.connectToServer(intent);
		}
	}

	/** The device description sent with CONNECT: maker, model, Android release and SDK level. */
	String getPhoneInformation() {
		// The fields are joined by '|' in the order maker|model|release|SDK level.
		return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
	}

	@Override
	public void onDestroy() {
		// The socket is closed on the service thread, after the commands already queued.
		mServiceHandler.removeCallbacks(heartbeatTimeout);
		Message msg = mServiceHandler.obtainMessage();
		msg.obj = new Intent(ACTION_DISCONNECT);
		mServiceHandler.sendMessage(msg);
		// quitSafely lets the already queued disconnect run before the thread stops.
		thread.quitSafely();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
