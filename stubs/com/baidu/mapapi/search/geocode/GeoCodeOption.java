/* Stand-in for the Baidu map search SDK (not served here): what to geocode. */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
	String city = "";
	String address = "";

	public GeoCodeOption city(String city) {
		this.city = city == null ? "" : city;
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address == null ? "" : address;
		return this;
	}
}
