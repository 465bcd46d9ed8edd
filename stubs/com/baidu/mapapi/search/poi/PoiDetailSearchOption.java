/* Stand-in for the Baidu map search SDK (not served here): which place to give the details of. */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
	String uid = "";

	public PoiDetailSearchOption poiUid(String uid) {
		this.uid = uid == null ? "" : uid;
		return this;
	}
}
