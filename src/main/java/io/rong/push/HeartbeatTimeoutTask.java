/*
 * Reconnects after a missing ping response by disconnecting via the shared push handler,
 * cancelling the heartbeat, then connecting again, in that order.
 */
package io.rong.push;

import io.rong.common.RLog;

final class HeartbeatTimeoutTask implements Runnable {

    @Override
    public void run() {
        RLog.i(this, "runnable", "no PINGRESP received. connect again!!!");
        PushService.mPushHandler.disconnect(null);
        PushContext.getInstance().cancelHeartbeat();
        PushService.mPushHandler.connectToServer(null);
    }
}
