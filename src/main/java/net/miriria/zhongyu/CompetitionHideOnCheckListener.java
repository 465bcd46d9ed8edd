/*
 * Toggles the activity's level limit layout from a compound button: checking it sets the layout to
 * GONE, so it takes no space, and unchecking makes it visible again.
 */
package net.miriria.zhongyu;

import android.view.View;
import android.widget.CompoundButton;

/**
 * @description: Hides the level limit layout when checked and shows it otherwise.
 */
class CompetitionHideOnCheckListener implements CompoundButton.OnCheckedChangeListener {

  final PostCompetitionActivity activity;

  CompetitionHideOnCheckListener(PostCompetitionActivity activity) { this.activity = activity; }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      activity.levelLimitLayout.setVisibility(View.GONE);
    } else {
      activity.levelLimitLayout.setVisibility(View.VISIBLE);
    }
  }
}
