/*
 * Receives Baidu map geocoding results for a QiuguanActivity. A successful forward geocode that
 * carries a location writes its longitude and latitude, as strings, into owner.longitude and
 * owner.latitude. The reverse geocode callback changes no state.
 */
package net.miriria.zhongyu;

import android.util.Log;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class QiuguanGeoCoderListener implements OnGetGeoCoderResultListener {
    final QiuguanActivity owner;

    QiuguanGeoCoderListener(QiuguanActivity qiuguanactivity) {
        owner = qiuguanactivity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geocoderesult) {
        // No result, or a failed search, leaves the coordinates as they are.
        if (geocoderesult == null || geocoderesult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        Log.i("\u83b7\u53d6\u7ed3\u679c1",
                geocoderesult.getAddress() + ">>>" + geocoderesult.getLocation());
        // A successful result can still lack a location; in that case the coordinates keep their
        // earlier values.
        if (geocoderesult.getLocation() != null) {
            // String.valueOf gives the double's decimal form, so 116.4 is stored as "116.4".
            owner.longitude = String.valueOf(geocoderesult.getLocation().longitude);
            owner.latitude = String.valueOf(geocoderesult.getLocation().latitude);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reversegeocoderesult) {
        if (reversegeocoderesult == null || reversegeocoderesult.error == SearchResult.ERRORNO.NO_ERROR) {
        }
    }
}
