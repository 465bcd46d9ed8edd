/*
 * Handles a tap on a location suggestion. It copies that entry's city and district onto the list
 * activity, then broadcasts them with the activity's other stored address fields as a "Page1"
 * intent tagged 1, and closes the activity.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.model.LatLng;

class LocationItemClickListener implements AdapterView.OnItemClickListener {

	final LocationListActivity owner;
	
	LocationItemClickListener(LocationListActivity parent){
		owner = parent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.city = owner.suggestions.get(position).city;
		owner.selectedUid = owner.suggestions.get(position).district;
		LatLng latLng = owner.suggestions.get(position).pt;
		
		// The key names, including "lontitude", must match exactly what LocationSelectReceiver
		// reads back.
		Intent intent = new Intent("Page1");
		intent.putExtra("TAG", 1);
		// Coordinates are sent as strings, not doubles.
		intent.putExtra("latitude", String.valueOf(latLng.latitude));
		intent.putExtra("lontitude", String.valueOf(latLng.longitude));
		intent.putExtra("province", owner.selectedAddress);
		intent.putExtra("city", owner.city);
		intent.putExtra("citycode", owner.selectedPhone);
		intent.putExtra("district", owner.selectedUid);
		intent.putExtra("street", owner.selectedLatitude);
		intent.putExtra("streetnumber", owner.selectedLongitude);
		owner.sendBroadcast(intent);
		
		owner.finish();
	}

}
