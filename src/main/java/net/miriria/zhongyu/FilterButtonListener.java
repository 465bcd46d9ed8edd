/*
 * Click listener that passes the clicked view straight to the host SportFragment's showSortPopup.
 */
package net.miriria.zhongyu;

import android.view.View;

class FilterButtonListener implements View.OnClickListener {
    final SportFragment host;

    FilterButtonListener(SportFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showSortPopup(v);
    }
}
