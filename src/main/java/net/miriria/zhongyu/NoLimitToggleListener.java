/*
 * Switch listener that shows the ball row and the age-limit row when checked, with the gender rows
 * and the age detail rows hidden, and hides all six limit rows when unchecked. Its checked branch
 * matches the unchecked branch of AllLimitToggleListener, so the two switches give the same layout
 * in opposite states.
 */
package net.miriria.zhongyu;

import android.view.View;
import android.widget.CompoundButton;

class NoLimitToggleListener implements
		CompoundButton.OnCheckedChangeListener {


	final PostCompetitionActivity activity;

	NoLimitToggleListener(PostCompetitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.ballLayout.setVisibility(View.VISIBLE);
			activity.sexLimitLayout.setVisibility(View.GONE);
			activity.genderCountLayout.setVisibility(View.GONE);
			activity.ageLimitLayout.setVisibility(View.VISIBLE);
			activity.ageRangeLayout.setVisibility(View.GONE);
			activity.ageInputLayout.setVisibility(View.GONE);
		} else {
			activity.ballLayout.setVisibility(View.GONE);
			activity.sexLimitLayout.setVisibility(View.GONE);
			activity.genderCountLayout.setVisibility(View.GONE);
			activity.ageLimitLayout.setVisibility(View.GONE);
			activity.ageRangeLayout.setVisibility(View.GONE);
			activity.ageInputLayout.setVisibility(View.GONE);
		}
	}

}
