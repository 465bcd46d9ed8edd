/*
 * Sends a geocode request through the activity's geoCoder on every edit of the watched address
 * field, so the lookup follows what the user types; the before and after hooks do nothing.
 */
package net.miriria.zhongyu;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.geocode.GeoCodeOption;

/**
 * @description: Geocodes the competition address as the user types.
 */
class GeocodeTextWatcher implements TextWatcher {

  final PostCompetitionActivity activity;

  GeocodeTextWatcher(PostCompetitionActivity activity) { this.activity = activity; }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The city comes from cityText, and the address is that city text with the field's full
    // current text appended; for example, city text A and typed text B give address AB.
    activity.geoCoder.geocode(new GeoCodeOption().city(activity.cityText.getText().toString())
        .address(activity.cityText.getText().toString() + s.toString()));
  }

  @Override
  public void afterTextChanged(Editable s) {}
}
