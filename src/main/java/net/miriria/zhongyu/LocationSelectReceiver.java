/*
 * Receives "Page1" broadcasts tagged 1 and stores their address extras on the location list
 * activity. If no city arrived, it resets the locate row; otherwise it re-broadcasts the same
 * fields and closes the activity.
 */
package net.miriria.zhongyu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class LocationSelectReceiver extends BroadcastReceiver {

	final LocationListActivity owner;
	
	LocationSelectReceiver(LocationListActivity parent){
		owner = parent;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing TAG defaults to 100, which falls into the default branch and is ignored.
		int tag = intent.getIntExtra("TAG", 100);
		switch (tag) {
		case 1:
			owner.selectedKey = intent.getStringExtra("latitude");
			owner.selectedDistrict = intent.getStringExtra("lontitude");
			owner.selectedAddress = intent.getStringExtra("province");
			owner.city = intent.getStringExtra("city");
			owner.selectedPhone = intent.getStringExtra("citycode");
			owner.selectedUid = intent.getStringExtra("district");
			owner.selectedLatitude = intent.getStringExtra("street");
			owner.selectedLongitude = intent.getStringExtra("streetnumber");
			// A null or empty city means positioning failed. The locate row becomes clickable
			// again so the user can retry, and nothing is forwarded.
			if (owner.city==null||owner.city.equals("")) {
				Toast.makeText(owner, "未获取到位置信息", Toast.LENGTH_SHORT).show();
				owner.locationText.setText("定位到当前位置");
				owner.locationLayout.setClickable(true);
				return;
			}
			// Forwards the stored fields under the same keys they arrived with, so listeners see
			// one format from either path.
			Intent pageIntent = new Intent("Page1");
			pageIntent.putExtra("TAG", 1);
			pageIntent.putExtra("latitude", owner.selectedKey);
			pageIntent.putExtra("lontitude", owner.selectedDistrict);
			pageIntent.putExtra("province", owner.selectedAddress);
			pageIntent.putExtra("city", owner.city);
			pageIntent.putExtra("citycode", owner.selectedPhone);
			pageIntent.putExtra("district", owner.selectedUid);
			pageIntent.putExtra("street", owner.selectedLatitude);
			pageIntent.putExtra("streetnumber", owner.selectedLongitude);
			owner.sendBroadcast(pageIntent);
			owner.finish();
			break;
		default:
			break;
		}
	}

}
