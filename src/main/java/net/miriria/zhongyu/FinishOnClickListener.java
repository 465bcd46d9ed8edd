/*
 * Click listener that finishes the ContentAcitvity it holds, which closes that screen when the
 * attached view is tapped.
 */
package net.miriria.zhongyu;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final ContentAcitvity activity;

    FinishOnClickListener(ContentAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
