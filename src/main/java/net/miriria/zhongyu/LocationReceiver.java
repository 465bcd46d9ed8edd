/*
 * Copies a location broadcast into SportFragment and reloads its web view. With a city, it builds
 * a query from the stored member id and the location, keeps it as the fragment's query, loads the
 * portal index with it, and saves the coordinates and place names so the next broadcast can report
 * whether the position moved.
 */
package net.miriria.zhongyu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class LocationReceiver extends BroadcastReceiver {
    final SportFragment host;

    LocationReceiver(SportFragment host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing TAG defaults to 100, which matches no case, so only TAG 1 broadcasts are
        // handled.
        switch (intent.getIntExtra("TAG", 100)) {
        case 1:
            host.latitude = intent.getStringExtra("latitude");
            // Longitude arrives under the key lontitude, the same spelling used for the query
            // parameter and the preference key.
            host.longitude = intent.getStringExtra("lontitude");
            host.province = intent.getStringExtra("province");
            host.city = intent.getStringExtra("city");
            host.cityCode = intent.getStringExtra("citycode");
            host.district = intent.getStringExtra("district");
            host.street = intent.getStringExtra("street");
            host.streetNumber = intent.getStringExtra("streetnumber");
            // With no city, the title shows a no-location message and the previous URL is reloaded
            // unchanged.
            if ((host.city == null) || host.city.equals("")) {
                host.titleView.setText("未获取位置信息");
                host.webView.loadUrl(host.currentUrl);
            } else {
                host.titleView.setText("周边活动-"
                        + intent.getStringExtra("city"));
                StringBuffer params = new StringBuffer();
                params.append("?memberid="
                        + host.prefs.getString("id", ""));
                params.append("&latitude=" + host.latitude);
                params.append("&lontitude=" + host.longitude);
                params.append("&province=" + host.province);
                params.append("&city=" + host.city);
                params.append("&citycode=" + host.cityCode);
                params.append("&district=" + host.district
                        + host.street + host.streetNumber);
                // Compares with the coordinates saved by the previous broadcast. Example: stored
                // 30.1/120.2 and received 30.1/120.2 give changelt=false, and any difference gives
                // true. latitude must be non-null here.
                if ((host.latitude.equals(host.prefs.getString(
                        "latitude", "")))
                        && (host.longitude.equals(host.prefs
                                .getString("lontitude", "")))) {
                    params.append("&changelt=false");
                } else {
                    params.append("&changelt=true");
                }
                host.query = params.toString();
                host.currentUrl = "http://www.portal.example/mobile/index.aspx";
                host.currentUrl += host.query;
                host.webView.loadUrl(host.currentUrl);
                SharedPreferences.Editor editor = host.prefs.edit();
                editor.putString("latitude", host.latitude);
                editor.putString("lontitude", host.longitude);
                editor.putString("province", host.province);
                editor.putString("city", host.city);
                editor.commit();
            }
            break;

        }
    }
}
