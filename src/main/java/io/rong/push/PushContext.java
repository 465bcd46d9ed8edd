package io.rong.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import io.rong.common.RLog;
import io.rong.common.RongVersionDatabase;
import io.rong.imlib.model.AppVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * What the push service keeps beside its connection: the heartbeat alarm, the cached navigation
 * address, and the versions of the push service in the apps on this device. Of those apps only the
 * one with the newest version keeps a connection.
 */
public class PushContext extends ContextWrapper {

	/** The action other apps bind CommandService with. */
	public static final String ACTION_COMMAND = "io.rong.push.command";

	/** The version of this push service, compared with the other apps' ones. */
	static final int VERSION = 1;

	/**
	 * Set once by create; getInstance returns null until init or create has run.
	 */
	static PushContext instance;

	Handler mWorkHandler;
	private final ExecutorService connectExecutor;
	private final SharedPreferences prefs;
	private List<String> syncedPackages;

	private PushContext(Context base) {
		super(base);
		prefs = getSharedPreferences("RongPush", Context.MODE_PRIVATE);
		RongVersionDatabase.init(base);
		// Work runs on its own looper thread, off the main thread.
		HandlerThread thread = new HandlerThread("PushWork");
		thread.start();
		mWorkHandler = new Handler(thread.getLooper());
		// A single thread runs these tasks one at a time and in submission order. syncVersion
		// blocks while it waits, so it must not run on the main thread.
		connectExecutor = Executors.newSingleThreadExecutor(new ConnectThreadFactory(this));
	}

	public static PushContext getInstance() {
		return instance;
	}

	/**
	 * synchronized so that concurrent first calls build only one instance. The application context
	 * is kept rather than the caller's.
	 */
	static synchronized PushContext create(Context context) {
		if (instance == null) {
			instance = new PushContext(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Called by the IM start-up with the app's key: finds the newest push service among the apps on
	 * this device and tells it to connect (this app's own PushService when it is the newest).
	 */
	public static void init(Context context, String appId) {
		final PushContext pushContext = create(context);
		// commit writes before returning, so getCurrentVersion in the task below sees the new key.
		pushContext.prefs.edit().putString("appId", appId).commit();
		pushContext.connectExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// Must run before getNewestVersion, so the other apps' versions are already
				// stored.
				pushContext.syncVersion();
				pushContext.sendConnectCommand(pushContext, pushContext.getNewestVersion().getAppId());
			}
		});
	}

	private PendingIntent heartbeatIntent() {
		Intent intent = new Intent(this, PushReceiver.class);
		intent.setAction(PushService.ACTION_HEARTBEAT);
		// The same intent and request code 0 yield the same PendingIntent every time. That lets
		// set replace the alarm and cancel find it. Recent Android requires an explicit mutability
		// flag.
		return PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** The next heartbeat, in ms from now; it replaces one already set. */
	void startNextHeartbeat(long ms) {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Counts from boot, sleep included, and wakes the device; clock changes do not move it.
		// Example: ms 240000 fires four minutes from now.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + ms, heartbeatIntent());
	}

	void cancelHeartbeat() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(heartbeatIntent());
	}

	boolean hasNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// False while the network is still connecting.
		return info != null && info.isConnected();
	}

	boolean isPackageUninstalled(String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}

	long getNavigationTime() {
		// 0 when no navigation info has been saved yet.
		return prefs.getLong("navigationTime", 0);
	}

	String getNavigationIP() {
		return prefs.getString("navigationIP", null);
	}

	void saveNavigationInfo(String ip, long time) {
		prefs.edit().putString("navigationIP", ip).putLong("navigationTime", time).commit();
	}

	private List<ResolveInfo> queryPushApps() {
		List<ResolveInfo> services = new ArrayList<ResolveInfo>(
				getPackageManager().queryIntentServices(new Intent(ACTION_COMMAND), 0));
		// List equality in validateNeedSyncVersion depends on order, so both compared lists come
		// from this sort.
		Collections.sort(services, new ResolveInfoComparator(this));
		return services;
	}

	private static List<String> packagesOf(List<ResolveInfo> services) {
		List<String> packages = new ArrayList<String>();
		for (ResolveInfo info : services) {
			packages.add(info.serviceInfo.packageName);
		}
		return packages;
	}

	/** True when the apps carrying the push service are not the ones the last sync saw. */
	boolean validateNeedSyncVersion() {
		// syncedPackages is null before the first sync, and equals(null) is false, so a sync is
		// then needed.
		return !packagesOf(queryPushApps()).equals(syncedPackages);
	}

	/**
	 * Asks every other app carrying the push service for its version and stores the answers with
	 * this app's own. Waits for the answers, so it must not run on the main thread, where the
	 * connections are reported.
	 */
	void syncVersion() {
		List<ResolveInfo> services = queryPushApps();
		// Clearing first drops uninstalled apps. This app's own version goes in before the others
		// are asked, so it is there even if none answer.
		RongVersionDatabase.getVersionDao().deleteAll();
		RongVersionDatabase.getVersionDao().insertOrReplace(getCurrentVersion());
		List<ResolveInfo> peers = new ArrayList<ResolveInfo>();
		for (ResolveInfo info : services) {
			// This app's own version is already stored, so it is not bound.
			if (!getPackageName().equals(info.serviceInfo.packageName)) {
				peers.add(info);
			}
		}
		// Each peer counts down once. With no peers the count is 0 and await returns at once.
		CountDownLatch latch = new CountDownLatch(peers.size());
		for (ResolveInfo info : peers) {
			Intent intent = new Intent(ACTION_COMMAND);
			intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
			if (!bindService(intent, new VersionServiceConnection(this, ACTION_COMMAND, latch),
					Context.BIND_AUTO_CREATE)) {
				// A failed bind never answers, so its count is taken here.
				latch.countDown();
			}
		}
		try {
			// Waits at most 10 seconds, then continues with whatever has been stored.
			if (!latch.await(10, TimeUnit.SECONDS)) {
				RLog.e(this, "syncVersion", "not every app answered");
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag that await cleared.
			Thread.currentThread().interrupt();
		}
		// Recorded even when some apps did not answer, so validateNeedSyncVersion stays false
		// until the installed set changes.
		syncedPackages = packagesOf(services);
	}

	AppVersion getCurrentVersion() {
		return new AppVersion(prefs.getString("appId", null), getPackageName(), VERSION);
	}

	/** The highest version stored; of equal ones, the first package in name order. */
	AppVersion getNewestVersion() {
		// Starts from this app's own version, so the result is never null, even with an empty
		// table. Example: two apps at version 1, "a.x" and "b.y", give "a.x".
		AppVersion newest = getCurrentVersion();
		for (AppVersion version : RongVersionDatabase.getVersionDao().loadAll()) {
			if (version.getVersion() > newest.getVersion() || (version.getVersion() == newest.getVersion()
					&& version.getPackageName().compareTo(newest.getPackageName()) < 0)) {
				newest = version;
			}
		}
		return newest;
	}

	boolean isNewestVersion() {
		return getPackageName().equals(getNewestVersion().getPackageName());
	}

	/** Starts the PushService of the newest app with the given key (this app's when none is stored). */
	void sendConnectCommand(Context context, String appId) {
		String packageName = getPackageName();
		// -1 lets any stored version win. With strict ">" the first loaded of equal versions is
		// kept, and entries with a null key are skipped.
		int best = -1;
		for (AppVersion version : RongVersionDatabase.getVersionDao().loadAll()) {
			if (version.getAppId() != null && version.getAppId().equals(appId) && version.getVersion() > best) {
				best = version.getVersion();
				packageName = version.getPackageName();
			}
		}
		RLog.i(this, "sendConnectCommand", "to " + packageName);
		Intent intent = new Intent(PushService.ACTION_CONNECT);
		// The component is named with this app's PushService class name, so the chosen app must
		// use the same class name.
		intent.setClassName(packageName, PushService.class.getName());
		context.startService(intent);
	}
}
