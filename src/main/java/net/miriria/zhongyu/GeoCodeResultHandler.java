/*
 * Receives geocoder results for the release screen. A forward result stores its coordinates on the
 * activity as strings, and a reverse result is only logged. A null result or one with an error
 * returns at once, so the coordinates already stored stay unchanged.
 */
package net.miriria.zhongyu;

import android.util.Log;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class GeoCodeResultHandler
  implements OnGetGeoCoderResultListener
{
  final ReleaseActivityActivity activity;

  GeoCodeResultHandler(ReleaseActivityActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onGetGeoCodeResult(GeoCodeResult result)
  {
    if ((result == null) || 
      (result.error != SearchResult.ERRORNO.NO_ERROR)) return;

    Log.i("获取结果onGetGeoCodeResult", result.getAddress() + ">>>" + result.getLocation());

    // A result can carry no location even when it reports no error. In that case the previous
    // coordinates are kept.
    if (result.getLocation() != null) {
      // String.valueOf keeps the full double text, so a longitude of 120.15 is stored as "120.15".
      this.activity.longitude = String.valueOf(result.getLocation().longitude);
      this.activity.latitude = String.valueOf(result.getLocation().latitude);
    }
  }

  @Override
  public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
  {
    if ((result == null) || 
      (result.error != SearchResult.ERRORNO.NO_ERROR)) return;

    Log.i("获取结果onGetReverseGeoCodeResult", result.getAddress() + ">>>" + result.getLocation());
  }
}
