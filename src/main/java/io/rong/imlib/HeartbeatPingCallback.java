/*
 * Reacts to a native ping result: a failure is logged and makes the HeartbeatReceiver send a
 * reconnect with the stored context, while a success is only logged.
 */
package io.rong.imlib;

import android.content.Context;

import io.rong.common.RLog;

class HeartbeatPingCallback implements NativeObject.PingCallback {
    private final HeartbeatReceiver receiver;
    private final Context context;

    HeartbeatPingCallback(HeartbeatReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onError() {
        RLog.d(this, "PING", "fail");
        receiver.sendReconnect(context);
    }

    @Override
    public void onSuccess() {
        RLog.d(this, "PING", "success");
    }
}
