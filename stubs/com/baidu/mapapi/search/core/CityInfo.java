/* Stand-in for the Baidu map search SDK (not served here): a city that holds results for an ambiguous keyword. */
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
	public int num;
}
