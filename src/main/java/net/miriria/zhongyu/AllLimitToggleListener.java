/*
 * Listener on the no-limit switch that hides every limit row of the post-competition form when
 * checked. When unchecked it shows only the ball row and the age-limit switch row, so the gender
 * rows and the age range and input rows stay hidden.
 */
package net.miriria.zhongyu;

import android.view.View;
import android.widget.CompoundButton;

// 不限制开关
class AllLimitToggleListener implements
		CompoundButton.OnCheckedChangeListener {


	final PostCompetitionActivity activity;

	AllLimitToggleListener(PostCompetitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {

			activity.ballLayout.setVisibility(View.GONE);
			activity.sexLimitLayout.setVisibility(View.GONE);
			activity.genderCountLayout.setVisibility(View.GONE);
			activity.ageLimitLayout.setVisibility(View.GONE);
			activity.ageRangeLayout.setVisibility(View.GONE);
			activity.ageInputLayout.setVisibility(View.GONE);
		} else {
			// The detail rows are reset to GONE here, so only GenderLimitToggleListener or
			// AgeToggleListener can bring them back.
			activity.ballLayout.setVisibility(View.VISIBLE);
			activity.sexLimitLayout.setVisibility(View.GONE);
			activity.genderCountLayout.setVisibility(View.GONE);
			activity.ageLimitLayout.setVisibility(View.VISIBLE);
			activity.ageRangeLayout.setVisibility(View.GONE);
			activity.ageInputLayout.setVisibility(View.GONE);
		}
	}

}
