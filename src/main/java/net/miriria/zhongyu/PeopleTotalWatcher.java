/*
 * Keeps the total people field equal to the sum of the male and female count fields, recomputing
 * it on every text change of a watched field.
 */
package net.miriria.zhongyu;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @description: Recalculates total people numbers as male/female counts change.
 */
class PeopleTotalWatcher implements TextWatcher {

  final PostCompetitionActivity activity;

  PeopleTotalWatcher(PostCompetitionActivity activity) { this.activity = activity; }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // An empty field counts as 0; otherwise it must hold an integer for parseInt. For example, men
    // "3" and women empty give a total of 3, written back as the text "3".
    int manTotal = activity.manNumEdit.getText().toString().equals("") ? 0 : Integer.parseInt(activity.manNumEdit.getText().toString());
    int womanTotal = activity.womanNumEdit.getText().toString().equals("") ? 0 : Integer.parseInt(activity.womanNumEdit.getText().toString());
    int total = manTotal + womanTotal;
    activity.totalPeopleEdit.setText(total + "");
  }

  @Override
  public void afterTextChanged(Editable s) {}
}
