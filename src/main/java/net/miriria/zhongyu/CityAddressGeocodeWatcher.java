/*
 * Asks the geocoder for coordinates each time the address field changes.
 */
package net.miriria.zhongyu;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.geocode.GeoCodeOption;

class CityAddressGeocodeWatcher implements TextWatcher {
	final ReleaseActivityActivity activity;

	CityAddressGeocodeWatcher(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// City is the city label's text. Address is that label's text with the typed text
		// appended, so city "Hangzhou" and typed "West Lake" give address "HangzhouWest Lake".
		activity.geoCoder.geocode(new GeoCodeOption().city(activity.cityText.getText().toString()).address(activity.cityText.getText().toString() + s.toString()));
	}
}
