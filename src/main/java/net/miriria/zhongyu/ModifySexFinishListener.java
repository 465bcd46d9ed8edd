/*
 * Click listener that closes the ModifySexActivity it was built with, whatever view was clicked.
 */
package net.miriria.zhongyu;

import android.view.View;

class ModifySexFinishListener implements View.OnClickListener {
    final ModifySexActivity activity;

    ModifySexFinishListener(ModifySexActivity modifySexActivity) {
        activity = modifySexActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
