/*
 * Stand-in for the Baidu map search SDK's geocoder (not served here): finds an address on the place list
 * (core.PlaceList). A place of the city whose name or street address the text holds gives its point; else the
 * city's centre; an unknown city answers RESULT_NOT_FOUND. Every request is answered through the listener.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		if (destroyed) {
			return false;
		}
		final GeoCodeResult result = find(option.city, option.address);
		PlaceList.answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null && !destroyed) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	static GeoCodeResult find(String city, String address) {
		GeoCodeResult result = new GeoCodeResult();
		result.address = address;
		PlaceList.Place best = null;
		String text = address.replace(" ", "");
		for (PlaceList.Place p : PlaceList.all()) {
			if (!p.inCity(city) || (city.isEmpty() && !text.contains(p.city))) {
				continue;
			}
			if (p.isCityCentre()) {
				if (best == null) {
					best = p;
				}
			} else if (text.length() > p.city.length() && (text.contains(p.name) || text.contains(p.address))) {
				best = p;
				break;
			}
		}
		if (best == null || text.isEmpty()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.location = best.location;
		}
		return result;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
