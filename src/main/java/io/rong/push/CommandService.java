package io.rong.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Exported to the other apps on the device that carry the push service: they bind it with
 * PushContext.ACTION_COMMAND to ask which version of it this app runs.
 */
public class CommandService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a new stub that holds this service.
		return new VersionHandlerStub(this);
	}
}
