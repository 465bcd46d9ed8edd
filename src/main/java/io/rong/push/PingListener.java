/*
 * Handles ping results for a PushHandler. A success removes the PushService.heartbeatTimeout
 * callback that heartbeat posted, and a failure does nothing.
 */
package io.rong.push;

import io.rong.common.RLog;

class PingListener implements PushClient.PingSuccessListener {
	
	final PushHandler handler;
	
	PingListener(PushHandler handler) {
		this.handler=handler;
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess() {
		RLog.i(this, "PingSuccessListener",
				"Receive PingResp. Cancel the runnable.");
		handler.pushService.mServiceHandler.removeCallbacks(PushService.heartbeatTimeout);
	}
}
