/*
 * Applies a pick from the level-limit dialog, where item 0 means no limit and item n stands for
 * levelLimits at position n - 1.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

// 球队级别限制
class TeamLimitDialogListener implements DialogInterface.OnClickListener {

	final PostCompetitionActivity activity;

	TeamLimitDialogListener(PostCompetitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.levelIndex = which;

		if (which == 0) {
			activity.levelText.setText("不限制");
		} else {
			// For example, picking item 2 shows levelLimits.get(1), while levelIndex keeps the raw
			// dialog index 2.
			activity.levelText.setText(activity.levelLimits.get(which - 1)
					.getName());
		}
		dialog.dismiss();

	}

}
