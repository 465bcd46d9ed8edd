/*
 * Click listener bound to a SportFragment; its empty onClick makes a click do nothing.
 */
package net.miriria.zhongyu;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final SportFragment host;

    NoOpClickListener(SportFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {}
}
