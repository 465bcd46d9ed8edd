/*
 * Each change to the watched text starts a new geocode request on the owner's geoCoder. The city
 * field is used as the search city and also as the start of the full address, so city "X" with
 * input "Y" asks for "XY".
 */
package net.miriria.zhongyu;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.geocode.GeoCodeOption;

/**
 * Geocodes the venue address as the user types; the result reaches QiuguanGeoCoderListener.
 */
class AddressWatcher implements TextWatcher {

	final QiuguanActivity owner;

	AddressWatcher(QiuguanActivity owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.geoCoder.geocode(new GeoCodeOption().city(owner.cityView.getText().toString())
				.address(owner.cityView.getText().toString() + s.toString()));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
