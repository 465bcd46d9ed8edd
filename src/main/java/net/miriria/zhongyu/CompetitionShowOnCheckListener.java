/*
 * Toggles the activity's level limit layout the opposite way to the hide listener: checking the
 * button shows the layout, and unchecking sets it to GONE, which removes it from the layout.
 */
package net.miriria.zhongyu;

import android.view.View;
import android.widget.CompoundButton;

/**
 * @description: Shows the level limit layout when checked and hides it otherwise.
 */
class CompetitionShowOnCheckListener implements CompoundButton.OnCheckedChangeListener {

  final PostCompetitionActivity activity;

  CompetitionShowOnCheckListener(PostCompetitionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      activity.levelLimitLayout.setVisibility(View.VISIBLE);
    } else {
      activity.levelLimitLayout.setVisibility(View.GONE);
    }
  }
}
