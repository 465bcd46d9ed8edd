/*
 * Fetches POI details one suggestion at a time. A message whose what equals detailIndex advances
 * the index, requests the next suggestion's detail, and rebuilds the result list with the details
 * collected so far.
 */
package net.miriria.zhongyu;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.search.poi.PoiDetailSearchOption;

import net.miriria.adapter.PoiSuggestionAdapter;

class LocationHandler extends Handler {
	final LocationListActivity activity;

	LocationHandler(LocationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages with any other what are ignored.
		if (msg.what == activity.detailIndex) {
			Log.i("sss", activity.detailIndex + ">>");
			// Example: with 3 suggestions the index steps 0, 1, 2, and stops once it equals size
			// minus 1.
			if (activity.suggestions.size() - 1 > activity.detailIndex) {
				activity.detailIndex++;
				activity.poiSearch
						.searchPoiDetail((new PoiDetailSearchOption())
								.poiUid(activity.suggestions
										.get(activity.detailIndex).uid));
			}
			activity.adapter = new PoiSuggestionAdapter(activity, activity.suggestions);
			activity.adapter.setPoiDetails(activity.poiDetails, activity.searchInput.getText().toString());
			activity.resultList.setAdapter(activity.adapter);
		}
	}
}
