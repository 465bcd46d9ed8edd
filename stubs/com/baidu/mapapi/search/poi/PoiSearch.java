/*
 * Stand-in for the Baidu map search SDK's place search (not served here): the details of a place of the list
 * (core.PlaceList) by its uid, answered through the listener (RESULT_NOT_FOUND for an unknown uid).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		if (destroyed) {
			return false;
		}
		final PoiDetailResult result = new PoiDetailResult();
		result.uid = option.uid;
		PlaceList.Place p = PlaceList.byUid(option.uid);
		if (p == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.name = p.name;
			result.address = p.district + p.address;
			result.location = p.location;
		}
		PlaceList.answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null && !destroyed) {
					listener.onGetPoiDetailResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
