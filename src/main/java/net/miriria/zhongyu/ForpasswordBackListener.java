/*
 * Click listener that finishes the given ForpasswordActivity whenever its view is clicked.
 */
package net.miriria.zhongyu;

import android.view.View;

class ForpasswordBackListener implements View.OnClickListener {
    final ForpasswordActivity host;

    ForpasswordBackListener(ForpasswordActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
