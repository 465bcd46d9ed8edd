package net.miriria.zhongyu;

import android.view.View;

class PurductCloseListener implements View.OnClickListener {

	final PurductActivity activity;

	PurductCloseListener(PurductActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the screen with no result set.
	 */
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
