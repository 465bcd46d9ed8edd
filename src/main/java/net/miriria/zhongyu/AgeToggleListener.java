/*
 * Listener on the age-unlimited switch: checking it hides both the age range row and the age input
 * row, and unchecking shows both again.
 */
package net.miriria.zhongyu;

import android.view.View;
import android.widget.CompoundButton;

// 年龄不限制开关
class AgeToggleListener implements
		CompoundButton.OnCheckedChangeListener {

	final PostCompetitionActivity activity;

	AgeToggleListener(PostCompetitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.ageRangeLayout.setVisibility(View.GONE);
			activity.ageInputLayout.setVisibility(View.GONE);
		} else {
			activity.ageRangeLayout.setVisibility(View.VISIBLE);
			activity.ageInputLayout.setVisibility(View.VISIBLE);
		}
	}

}
