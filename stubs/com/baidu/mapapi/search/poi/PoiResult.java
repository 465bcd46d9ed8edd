/* Stand-in for the Baidu map search SDK (not served here): the answer to a place search. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	List<CityInfo> suggestCities = new ArrayList<CityInfo>();

	public List<CityInfo> getSuggestCityList() {
		return suggestCities;
	}
}
