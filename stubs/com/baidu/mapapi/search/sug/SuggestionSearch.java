/*
 * Stand-in for the Baidu map search SDK's suggestion search (not served here): the places of the list
 * (core.PlaceList) in the city whose name, district or address holds the keyword, answered through the listener.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

/**
 * Answers by substring search of the bundled list, not the SDK's servers; an empty keyword or a
 * city centre never matches.
 */
public class SuggestionSearch {
	private OnGetSuggestionResultListener listener;
	private boolean destroyed;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		if (destroyed) {
			return false;
		}
		final SuggestionResult result = new SuggestionResult();
		result.suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
		String keyword = option.keyword.trim();
		for (PlaceList.Place p : PlaceList.all()) {
			if (keyword.isEmpty() || p.isCityCentre() || !p.inCity(option.city)) {
				continue;
			}
			if (p.name.contains(keyword) || p.district.contains(keyword) || p.address.contains(keyword)) {
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = p.name;
				info.city = p.city;
				info.district = p.district;
				info.pt = p.location;
				info.uid = p.uid;
				result.suggestions.add(info);
			}
		}
		if (result.suggestions.isEmpty()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		PlaceList.answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null && !destroyed) {
					listener.onGetSuggestionResult(result);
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
