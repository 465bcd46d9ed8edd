/*
 * Click listener that closes the ModifyInformationAcitvity it was built with, whatever view was
 * clicked.
 */
package net.miriria.zhongyu;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ModifyInformationAcitvity activity;

    FinishClickListener(ModifyInformationAcitvity modifyInformationAcitvity) {
        activity = modifyInformationAcitvity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
