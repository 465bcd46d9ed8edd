/*
 * Click listener that finishes the CircleActivity it was built with.
 */
package net.miriria.zhongyu;

import android.view.View;

class CircleCloseListener implements View.OnClickListener {

	final CircleActivity activity;
	
	CircleCloseListener(CircleActivity activity) {
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
