/*
 * Turns a location fix into a broadcast for the screen that asked for it, which
 * BaseApplication.locationMode selects. It then stops the client, so any further fix needs another
 * start.
 */
package net.miriria.application;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 收到定位结果后按定位模式广播("Page1"或"location")，然后停止定位
 */
class LocationResultListener implements BDLocationListener {

	final BaseApplication app;

	LocationResultListener(BaseApplication app) {
		this.app = app;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Mode 0 sends action "Page1". Any other value, not only 1, sends "location".
		Intent intent = new Intent(app.locationMode == 0 ? "Page1" : "location");
		intent.putExtra("TAG", 1);
		// Coordinates are sent as strings. Receivers must read the longitude under the key
		// "lontitude" exactly as it is written here.
		intent.putExtra("latitude", String.valueOf(location.getLatitude()));
		intent.putExtra("lontitude", String.valueOf(location.getLongitude()));
		intent.putExtra("province", location.getProvince());
		intent.putExtra("city", location.getCity());
		intent.putExtra("citycode", location.getCityCode());
		intent.putExtra("district", location.getDistrict());
		intent.putExtra("street", location.getStreet());
		intent.putExtra("streetnumber", location.getStreetNumber());
		app.sendBroadcast(intent);
		app.locationClient.stop();
	}
}
