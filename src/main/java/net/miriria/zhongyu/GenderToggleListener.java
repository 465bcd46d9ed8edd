/*
 * Switch listener that drives the same two gender rows as GenderLimitToggleListener, but inverted:
 * checking hides the gender-limit and gender-count rows, and unchecking shows them.
 */
package net.miriria.zhongyu;

import android.view.View;
import android.widget.CompoundButton;

class GenderToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PostCompetitionActivity activity;

    GenderToggleListener(PostCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.sexLimitLayout.setVisibility(View.GONE);
            activity.genderCountLayout.setVisibility(View.GONE);
        } else {
            activity.sexLimitLayout.setVisibility(View.VISIBLE);
            activity.genderCountLayout.setVisibility(View.VISIBLE);
        }
    }
}
