/*
 * Recomputes the total people field from the male and female count fields whenever a watched field
 * changes, and writes their sum as text.
 */
package net.miriria.zhongyu;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @description: Recalculates the total people count as male/female counts change.
 */
class TeamTotalWatcher implements TextWatcher {
  final PostCompetitionActivity activity;

  TeamTotalWatcher(PostCompetitionActivity activity) { this.activity = activity; }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Each field reads as 0 when empty and is otherwise parsed with parseInt, so it must contain
    // an integer. For example, men "4" and women "6" set totalPeopleEdit to "10".
    int manTotal = activity.manNumEdit.getText().toString().equals("") ? 0 : Integer.parseInt(activity.manNumEdit.getText().toString());
    int womanTotal = activity.womanNumEdit.getText().toString().equals("") ? 0 : Integer.parseInt(activity.womanNumEdit.getText().toString());
    int total = manTotal + womanTotal;
    activity.totalPeopleEdit.setText(total + "");
  }

  @Override
  public void afterTextChanged(Editable s) {}
}
