/*
 * Runs a heartbeat while connected. start registers one receiver for the heartbeat action and sets
 * a repeating inexact alarm; each alarm reaches onReceive, which pings through the native client.
 * Static sRegistered and sContext record the running receiver and its context under the class
 * lock. stop tears down only for that same context.
 */
package io.rong.imlib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

/**
 * Pings the IM server on an alarm while connected; a failed ping asks for a reconnect with the
 * last token.
 */
public class HeartbeatReceiver extends BroadcastReceiver {
    /**
     * Delivered only within this package, because heartbeat() sets the package on the intent.
     */
    static final String ACTION_HEARTBEAT = "io.rong.imlib.action.HEARTBEAT";
    /**
     * 3 × 60 × 1000 = 180000 ms, three minutes.
     */
    private static final long INTERVAL = 3 * 60 * 1000;

    private static HeartbeatReceiver sRegistered;
    private static Context sContext;

    static synchronized void start(Context context) {
        // Compared by identity: a second start with the same context does nothing, while a
        // different context replaces the recorded receiver and registers anew.
        if (sRegistered != null && sContext == context) {
            return;
        }
        sRegistered = new HeartbeatReceiver();
        sContext = context;
        IntentFilter filter = new IntentFilter(ACTION_HEARTBEAT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, the receiver is registered as not exported, so only broadcasts from
            // this app reach it.
            context.registerReceiver(sRegistered, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(sRegistered, filter);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Wakes the device on elapsed time, first after one interval. Being inexact, the alarms
        // may be batched and shifted by the system.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL,
                INTERVAL, heartbeat(context));
    }

    /**
     * Stops the heartbeat started with the given context.
     */
    static synchronized void stop(Context context) {
        if (sRegistered == null || sContext != context) {
            return;
        }
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(heartbeat(context));
        context.unregisterReceiver(sRegistered);
        sRegistered = null;
        sContext = null;
    }

    private static PendingIntent heartbeat(Context context) {
        Intent intent = new Intent(ACTION_HEARTBEAT).setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent for an equal intent.
        // FLAG_IMMUTABLE keeps whoever fires it from filling in or changing the intent.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // HeartbeatPingCallback is given this receiver and the context so it can act on the ping
        // result.
        NativeClient.client.ping(new HeartbeatPingCallback(this, context));
    }

    void sendReconnect(Context context) {
        NativeClient.reconnect(null);
    }
}
