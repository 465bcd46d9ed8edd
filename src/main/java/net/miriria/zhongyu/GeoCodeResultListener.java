/*
 * Receives forward-geocoding results from the map SDK. On success it writes the location's
 * longitude and latitude into the activity as strings, where other activity code reads them. A
 * null or failed result returns early and leaves any earlier coordinates in place.
 */
package net.miriria.zhongyu;

import android.util.Log;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 地址解析监听，获取经纬度需要
 */
class GeoCodeResultListener implements OnGetGeoCoderResultListener {

	final PostCompetitionActivity activity;

	GeoCodeResultListener(PostCompetitionActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 未获取到经纬度
			return;
		}
		Log.i("获取结果1", result.getAddress() + ">>>" + result.getLocation());
		// A successful result can still lack a location; in that case the stored coordinates are
		// not touched.
		if (result.getLocation() != null) {
			// 记录经纬度
			activity.longitude = String.valueOf(result.getLocation().longitude);
			activity.latitude = String.valueOf(result.getLocation().latitude);

		}

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Reverse-geocoding results leave the activity unchanged, whatever their error state.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 未获取到结果

		}

	}

}
