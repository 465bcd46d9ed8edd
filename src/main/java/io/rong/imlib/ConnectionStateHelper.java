/*
 * Starts the heartbeat on connect and stops it on a failed connect, an abnormal status or a
 * disconnect. The same context must be passed each time, because HeartbeatReceiver.stop ignores
 * any context other than the one start recorded.
 */
package io.rong.imlib;

import android.content.Context;

/**
 * Connection-state hooks of the library handler: the heartbeat runs while connected.
 */
final class ConnectionStateHelper {
    private ConnectionStateHelper() {
    }

    static void onConnected(Context context) {
        HeartbeatReceiver.start(context);
    }

    static void onConnectFailed(Context context) {
        HeartbeatReceiver.stop(context);
    }

    static void onAbnormalStatus(Context context) {
        HeartbeatReceiver.stop(context);
    }

    static void onDisconnected(Context context) {
        HeartbeatReceiver.stop(context);
    }
}
