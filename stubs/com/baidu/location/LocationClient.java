/*
 * Stands in for the Baidu location SDK client (com.baidu.location.LocationClient), a device service that
 * can't be had here. Once started it delivers the fix set in location.properties (beside this class) to
 * its listeners on the main thread, again every scan span (when set) until stopped.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			// Each fix comes from location.properties; the option's coordinate type and address
			// flag change nothing, unlike the Baidu SDK.
			BDLocation location = readFix();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.getScanSpan() >= 1000) {
				handler.postDelayed(this, option.getScanSpan());
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(deliver);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	/** The device's current fix, from location.properties. */
	private BDLocation readFix() {
		Properties fix = new Properties();
		InputStream in = LocationClient.class.getResourceAsStream("location.properties");
		try {
			fix.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			// no fix: the location comes without an address
		}
		return new BDLocation(fix);
	}
}
