/*
 * Turns each published message into a broadcast aimed at the package that the payload names.
 * PushHandler.parseMessageJson parses the payload into a Bundle. A message is logged and dropped
 * when it is null, fails to parse or has no packageName. When PushContext reports the target
 * package uninstalled, the server is notified and the broadcast is still sent.
 */
package io.rong.push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import io.rong.common.RLog;
import io.rong.common.Utils;
import io.rong.push.PushProtocalStack.PublishMessage;

import org.json.JSONException;

class MessageListener implements PushClient.ClientListener {
	
	final PushHandler handler;
	
	MessageListener(PushHandler handler) {
		this.handler=handler;
	}

	@Override
	public void messageArrived(PublishMessage msg) {
		
		Intent intent = new Intent();
		if(msg!=null && msg.getDataAsString()!=null ) {
			RLog.i(handler.pushService, "Received", msg.getDataAsString());
		}else {
			RLog.i(handler.pushService, "Received", "the message received from server is null!!!");
			return;
		}
		
		Bundle bundle;

		try {
			bundle = handler.parseMessageJson(msg.getDataAsString());
		} catch (JSONException e) {
			System.err.println("Error json string!");
			e.printStackTrace();
			return;
		}

		Log.i("PushService", "the package name is " + bundle.getString("packageName"));
		intent.setAction("io.rong.push.message");

		String packageName = bundle.getString("packageName");
		if (packageName != null) {
		
		
			// The notification needs tId, the device id and appId. If any of them is null it is
			// skipped, and an exception it throws is only printed.
			if (PushContext.getInstance().isPackageUninstalled(packageName)) {
			
				String tId = bundle.getString("tId");
				String uuid = Utils.getDeviceId(handler.pushService);
				String appId = bundle.getString("appId");

				if (tId != null && uuid != null && appId != null && packageName != null)
				{
								
					try {
						Utils.notifyServerPackageUninstalled(tId, uuid, appId,packageName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}else {
			RLog.i(this, "messageArrived", "packageName is null!!!!");
			return;
		}
		
		intent.setPackage(bundle.getString("packageName"));

		// FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach an app in the stopped state. The
		// flag exists only from API 12, hence the version check.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		intent.putExtras(bundle);
		
		handler.pushService.sendBroadcast(intent);
	}

}
