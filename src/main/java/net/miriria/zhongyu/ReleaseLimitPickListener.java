/*
 * Records the chosen level limit. Dialog item 0 means no limit.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class ReleaseLimitPickListener implements DialogInterface.OnClickListener {
	final ReleaseActivityActivity activity;

	ReleaseLimitPickListener(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Keeps the raw dialog index, where 0 means no limit.
		activity.levelLimitIndex = which;

		if (which == 0) {
			activity.levelLimitText.setText("不限制");
		} else {
			// Because item 0 is the no-limit entry, dialog index 2 maps to levelLimitList item 1.
			activity.levelLimitText.setText(activity.levelLimitList.get(which - 1).getName());
		}
		dialog.dismiss();
	}
}
