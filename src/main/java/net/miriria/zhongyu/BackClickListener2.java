package net.miriria.zhongyu;

import android.view.View;

/**
 * Back button that closes the friend list screen.
 */
class BackClickListener2 implements View.OnClickListener {
	final FriendListActivity activity;

	BackClickListener2(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
