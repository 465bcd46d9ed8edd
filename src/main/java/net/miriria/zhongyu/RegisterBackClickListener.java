/*
 * Click listener that finishes the RegisterActivity it holds, whatever view was clicked.
 */
package net.miriria.zhongyu;

import android.view.View;

class RegisterBackClickListener implements android.view.View.OnClickListener {
    final RegisterActivity owner;

    RegisterBackClickListener(RegisterActivity registeractivity) {
        owner = registeractivity;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
