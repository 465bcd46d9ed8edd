/*
 * Receives a PushHandler's connection results and keeps its connected flag and pushClient matching
 * them. A CONNACK sets the flag only when its status is ACCEPTED. A disconnect clears both the
 * client and the flag, so PushHandler.heartbeat takes its reconnect path.
 */
package io.rong.push;

import android.util.Log;

import io.rong.common.RLog;
import io.rong.push.PushProtocalStack.ConnAckMessage;
import io.rong.push.PushProtocalStack.ConnAckMessage.ConnectionStatus;
import io.rong.push.PushProtocalStack.Message;

import java.io.IOException;

class ConnectStatusHandler implements PushClient.ConnectStatusCallback {
	
	final PushHandler handler;
	
	ConnectStatusHandler(PushHandler handler) {
		this.handler=handler;
	}

	@Override
	public void onConnected(ConnAckMessage msg) {
		Log.i("PushService", "The client connect status is:"+msg.getType());
		if (msg.getType() == Message.Type.CONNACK) {
			if (msg.getStatus() == ConnectionStatus.ACCEPTED) {
				handler.connected=true;
				RLog.i(handler.pushService,"Connect", "Client connect successfully.So start the heart beat.");
			} else {
				RLog.e(handler.pushService,"Connect to server failure!! Error code :", msg.getStatus().toString());
			}
			// This also runs after a refused connection, so a refusal is retried on the 180 s
			// heartbeat cycle.
			PushContext.getInstance().startNextHeartbeat(1000 * 180);
		}
	}

	@Override
	public void onDisconnected(IOException e) {		
		RLog.e(handler.pushService,"ConnectStatus", e.toString());
		// Heartbeats are cancelled only when PushContext reports no network info.
		if (!PushContext.getInstance().hasNetworkInfo()) {
            PushContext.getInstance().cancelHeartbeat();
        }
		handler.pushClient=null;
		handler.connected=false;
	}

}
