package io.rong.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Starts PushService for the heartbeat alarm (heartbeat) and at boot (connect), holding a wake lock
 * until the service hands the intent back through completeWakefulIntent.
 */
public class PushReceiver extends BroadcastReceiver {

	private static final String EXTRA_WAKE_LOCK_ID = "io.rong.push.wakelockid";

	private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<PowerManager.WakeLock>();
	/**
	 * Ids start at 1 because completeWakefulIntent reads 0 as "no lock attached".
	 */
	private static int nextId = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, PushService.class);
		// Any other action, including boot, becomes a connect.
		if (PushService.ACTION_HEARTBEAT.equals(intent.getAction())) {
			service.setAction(PushService.ACTION_HEARTBEAT);
		} else {
			service.setAction(PushService.ACTION_CONNECT);
		}
		startWakefulService(context, service);
	}

	static void startWakefulService(Context context, Intent service) {
		// The counter and the map are shared with completeWakefulIntent, so both change only under
		// this lock.
		synchronized (wakeLocks) {
			int id = nextId++;
			service.putExtra(EXTRA_WAKE_LOCK_ID, id);
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "rong:push");
			// Not reference counted, so a single release frees the lock.
			lock.setReferenceCounted(false);
			// The lock also ends by itself, for the paths that never hand the intent back.
			lock.acquire(60 * 1000);
			// A null result means the service could not be started. The lock is freed at once and
			// no id is stored.
			if (context.startService(service) == null) {
				lock.release();
				return;
			}
			wakeLocks.put(id, lock);
		}
	}

	/**
	 * Releases the wake lock taken for this intent. A null intent, an intent that was not started
	 * here and a second call for the same intent do nothing.
	 */
	public static void completeWakefulIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
		if (id == 0) {
			return;
		}
		synchronized (wakeLocks) {
			PowerManager.WakeLock lock = wakeLocks.get(id);
			if (lock != null) {
				lock.release();
				wakeLocks.remove(id);
			}
		}
	}
}
