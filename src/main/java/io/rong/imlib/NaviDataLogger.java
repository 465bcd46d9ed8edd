/*
 * Receives navi data from the native layer and writes it at error level under the tag navi.
 */
package io.rong.imlib;

import android.util.Log;

// Logs navi data strings
final class NaviDataLogger implements NativeObject.NaviDataListener {
    @Override
    public void onNaviData(String naviData) {
        Log.e("navi", naviData);
    }
}
