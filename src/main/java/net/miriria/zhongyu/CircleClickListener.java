/*
 * Any click on the attached view starts TalkActivity from CircleActivity with request code 100, so
 * the result returns to that activity's onActivityResult.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.view.View;

class CircleClickListener implements View.OnClickListener {
	final CircleActivity activity;
	
	CircleClickListener(CircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
        Intent intent = new Intent(activity, TalkActivity.class);
        activity.startActivityForResult(intent, 100);
	}
}
