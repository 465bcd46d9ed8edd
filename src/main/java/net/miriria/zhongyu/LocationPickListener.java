/*
 * Click listener that opens LocationListActivity for a result with request code 2; the request is
 * made through the hosting activity, so that activity receives the result.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.view.View;

class LocationPickListener implements View.OnClickListener {
    final SportFragment host;

    LocationPickListener(SportFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(host.getActivity(),
                LocationListActivity.class);
        host.getActivity().startActivityForResult(intent, 2);
    }
}
