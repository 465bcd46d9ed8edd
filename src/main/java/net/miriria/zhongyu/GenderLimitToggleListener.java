/*
 * Logs each change of the gender-limit switch, then shows the gender-limit and gender-count rows
 * while it is checked and hides both when it is unchecked.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

// 性别限制开关
class GenderLimitToggleListener implements
		CompoundButton.OnCheckedChangeListener {


	final PostCompetitionActivity activity;

	GenderLimitToggleListener(PostCompetitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.i("性别限制", isChecked + ">>");
		if (isChecked) {
			// This is the opposite sense to GenderToggleListener, which hides these same rows when
			// checked.
			activity.sexLimitLayout.setVisibility(View.VISIBLE);
			activity.genderCountLayout.setVisibility(View.VISIBLE);
		} else {
			activity.sexLimitLayout.setVisibility(View.GONE);
			activity.genderCountLayout.setVisibility(View.GONE);
		}

	}

}
