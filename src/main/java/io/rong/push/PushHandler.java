/*
 * Drives the push connection for a PushService. connectToServer resolves a server address, builds
 * a PushClient with the three listeners and passes it the host and port. heartbeat either
 * reconnects or calls the client and arms a 30 s timeout. The pushClient reference and the
 * connected flag are shared with ConnectStatusHandler, which sets and clears them from connection
 * callbacks. The entry points hand the wakeful intent from PushReceiver back through
 * completeWakefulIntent.
 */
package io.rong.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.RLog;
import io.rong.common.Utils;
import io.rong.imlib.model.AppVersion;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class PushHandler {

	final PushService pushService;
	/**
	 * Created by connectToServer and nulled by the failure paths here or by
	 * ConnectStatusHandler.onDisconnected. heartbeat treats null as not connected.
	 */
	PushClient pushClient;
	
	/**
	 * Set true only by ConnectStatusHandler on an accepted CONNACK, and reset to false by every
	 * failure path and by disconnect.
	 */
	boolean connected;

	PushHandler(PushService service) {		
		pushService = service;
		connected = false;
	}

	/**
	 * Copies fixed keys of the JSON payload into a Bundle, renaming timestamp to receivedTime and
	 * appData to pushData. optString stores an empty string for any missing top-level key. The
	 * nested rc object is required, because getJSONObject throws JSONException when it is absent.
	 * new JSONObject throws the same way on empty or malformed text, so the emptiness check only
	 * logs.
	 */
	Bundle parseMessageJson(final String jstr) throws JSONException {

		if (TextUtils.isEmpty(jstr)) {
			Log.e("PushService", "parsePushMsgFromJson jstr is null");
		}
		Bundle msgBundle = new Bundle();
		JSONObject jsonObject = new JSONObject(jstr);
		Log.i("PushService", "parsePushMsgFromJson.the packageName is:" + jsonObject.optString("packageName"));
		msgBundle.putString("receivedTime", jsonObject.optString("timestamp"));
		msgBundle.putString("objectName", jsonObject.optString("objectName"));
		msgBundle.putString("packageName", jsonObject.optString("packageName"));
		msgBundle.putString("appId", jsonObject.optString("appId"));
		msgBundle.putString("pushData", jsonObject.optString("appData"));
		msgBundle.putString("fromUserId", jsonObject.optString("fromUserId"));
		msgBundle.putString("fromUserName", jsonObject.optString("fromUserName"));

		msgBundle.putString("title", jsonObject.optString("title"));
		msgBundle.putString("content", jsonObject.optString("content"));
		msgBundle.putString("channelType", jsonObject.optString("channelType"));
		msgBundle.putString("channelId", jsonObject.optString("channelId"));
		msgBundle.putString("channelName", jsonObject.optString("channelName"));
		JSONObject rcJson = jsonObject.getJSONObject("rc");
		msgBundle.putString("tId", rcJson.optString("tId"));
		Log.i("PushService", "parsePushMsgFromJson.the tId is:" + rcJson.optString("tId"));
		return msgBundle;
	}

	
	/**
	 * Treats the saved address as fresh for two hours (7,200,000 ms). A saved time later than now
	 * also counts as expired. For example, saved 10,000 and now 9,000 gives true, and saved 0 and
	 * now 7,200,000 gives true.
	 */
	private boolean isNavigationExpired() {
    	Long time = System.currentTimeMillis();
    	Long lastTime = PushContext.getInstance().getNavigationTime();
    	Log.i("PushHandler", "the saved time = " + lastTime + "current time = " + time);
    	if (time - lastTime < 7200000 && time >= lastTime)
    		return false;
    	else
    	{
    		Log.i("PushHandler", "return true");
    		return true;
    	}
    		
	}
	
	
	/**
	 * If a connection is already marked connected, this only reschedules the heartbeat for 180 s
	 * and hands the intent back.
	 * Locking on the class serializes attempts from every instance.
	 */
	public void connectToServer(Intent intent) {

		RLog.i(this, "PushHandler", "ConnectToServer,isClientConnected = " + connected);
		
		synchronized (PushHandler.class) {
			if (connected) {
				PushContext.getInstance().startNextHeartbeat(1000 * 180);
				PushReceiver.completeWakefulIntent(intent);
				return;
			}
			try {
				StringBuilder address = new StringBuilder();

				String imei = Utils.getDeviceId(pushService);
				RLog.i(this, "PushHandler", "the saved IP = " + PushContext.getInstance().getNavigationIP());
				// A new lookup happens when no address is saved or the saved one has expired. Its
				// result is stored with the current time, which restarts the two-hour window.
				if (PushContext.getInstance().getNavigationIP() == null || isNavigationExpired())
				{
					String httpString = Utils.getNavigationAddress(imei);

					RLog.i(this, "PushHandler", "ConnectToServer,the httpString is = " + httpString);

					Long curTime = System.currentTimeMillis();
				
					// The lookup reply is JSON whose server field holds the address. A missing
					// field yields an empty string, which the emptiness check below catches.
					String localIP = new JSONObject(httpString).optString("server");

				
					RLog.i(this, "PushHandler", "ConnectToServer,use the new IP, IP = " + localIP + "time is:" + curTime);
				
					PushContext.getInstance().saveNavigationInfo(localIP, curTime);
					address.append(localIP);
				
				}else
				{
					String localIP = PushContext.getInstance().getNavigationIP();
					RLog.i(this, "PushHandler", "ConnectToServer,use the saved IP, IP = " + localIP);
					address.append(localIP);
				}
				
				// An empty address releases the intent and returns without building a client.
				if (TextUtils.isEmpty(address)) {
					RLog.e(this, "PushConnect", "Address error");
					PushReceiver.completeWakefulIntent(intent);
					return;
				}
				// The address must be "host:port". Without a port, hostAndPort[1] throws and the catch
				// below schedules a retry.
				String[] hostAndPort = address.toString().split(":");

				// Passes the device id, two fixed strings, the service's phone information and the
				// message and ping listeners, all of which point back at this handler.
				pushClient = new PushClient(imei, "1", "", pushService.getPhoneInformation(), new MessageListener(this), new PingListener(this));

				// connected stays false after this call; only ConnectStatusHandler sets it once an
				// accepted CONNACK arrives.
				pushClient.a(hostAndPort[0], Integer.parseInt(hostAndPort[1]), new ConnectStatusHandler(this));
			} catch (Exception e) {
				e.printStackTrace();
				pushClient = null;
				connected = false;
				PushContext.getInstance().startNextHeartbeat(1000 * 180);
			}
		}

		// The early returns above hand the intent back themselves.
		if (intent != null) {
			PushReceiver.completeWakefulIntent(intent);
		}
	}

	/**
	 * Clears connected before calling b on the client, so a heartbeat that runs next goes to
	 * connectToServer. pushClient itself is not nulled here, and a null intent is tolerated.
	 */
	public void disconnect(Intent intent) {

		RLog.i(this, "PushClient", "disConnect");
		connected = false;

		if (pushClient != null) {
			pushClient.b();
		}

		if (intent != null) {
			PushReceiver.completeWakefulIntent(intent);
		}
	}

	/**
	 * Syncs version data first when PushContext asks for it. If this is not the newest version, it
	 * cancels heartbeats, sends a connect command with the newest version's appId, disconnects and
	 * stops the service.
	 */
	public void heartbeat(Intent intent) {
    	if (PushContext.getInstance().validateNeedSyncVersion()) {
    		PushContext.getInstance().syncVersion();
    	}

    	
    	if (!PushContext.getInstance().isNewestVersion()) {
    		PushContext.getInstance().cancelHeartbeat();
    		AppVersion version = PushContext.getInstance().getNewestVersion();
    		PushContext.getInstance().sendConnectCommand(pushService,version.getAppId());
    		disconnect(intent);
    		pushService.stopSelf();
    		PushReceiver.completeWakefulIntent(intent);
    		return;
    	}
    	
		// A missing client or an unset flag sends control to connectToServer, which releases the
		// intent itself.
		if (pushClient == null || connected == false) {

			connectToServer(intent);
			
		} else {
			try {
				pushClient.a();
				// PushService.heartbeatTimeout fires if no PINGRESP arrives within 30 s.
				// PingListener.onSuccess removes it.
				pushService.mServiceHandler.postDelayed(PushService.heartbeatTimeout,
						30 * 1000);
				RLog.i(this, "ping",
						"Reconnect in 30 sec later if no PINGRESP received.");

			} catch (IOException e) {
				RLog.e(this, "Heartbeat", e.getMessage(), e);
				if (pushClient != null) {
					pushClient.b();
				}
				pushClient = null;
				connected = false;
				connectToServer(intent);
				e.printStackTrace();
			}
			// Scheduled on both the success and the IOException path, which keeps the 180 s cycle
			// going.
			PushContext.getInstance().startNextHeartbeat(1000 * 180);
			PushReceiver.completeWakefulIntent(intent);
		}
	}
}
