/*
 * Click listener that finishes the friend list activity it was built with.
 */
package net.miriria.zhongyu;

import android.view.View;

class FriendListBackListener implements View.OnClickListener {
	final FriendListActivity activity;

	FriendListBackListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
