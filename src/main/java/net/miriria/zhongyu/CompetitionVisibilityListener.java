/*
 * Keeps the activity's age range layout and age input layout in step with one compound button.
 * Both become visible when it is checked and both are set to GONE when it is unchecked, so the two
 * views switch as a pair.
 */
package net.miriria.zhongyu;

import android.view.View;
import android.widget.CompoundButton;

/**
 * @description: Shows or hides the age limit views as the toggle changes.
 */
class CompetitionVisibilityListener implements CompoundButton.OnCheckedChangeListener {
  final PostCompetitionActivity activity;

  CompetitionVisibilityListener(PostCompetitionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      activity.ageRangeLayout.setVisibility(View.VISIBLE);
      activity.ageInputLayout.setVisibility(View.VISIBLE);
    } else {
      activity.ageRangeLayout.setVisibility(View.GONE);
      activity.ageInputLayout.setVisibility(View.GONE);
    }
  }
}
