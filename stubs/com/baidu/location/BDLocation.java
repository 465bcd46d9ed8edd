/*
 * Stands in for the Baidu location SDK's fix (com.baidu.location.BDLocation): coordinates and address
 * of one fix.
 */
package com.baidu.location;

import java.util.Properties;

/**
 * Unlike the SDK, values come only from the properties passed to a package-private constructor;
 * there are no public constructors or setters.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String province;
	private final String city;
	private final String cityCode;
	private final String district;
	private final String street;
	private final String streetNumber;

	BDLocation(Properties fix) {
		this.latitude = Double.parseDouble(fix.getProperty("latitude", "4.9E-324"));
		this.longitude = Double.parseDouble(fix.getProperty("longitude", "4.9E-324"));
		this.province = fix.getProperty("province");
		this.city = fix.getProperty("city");
		this.cityCode = fix.getProperty("citycode");
		this.district = fix.getProperty("district");
		this.street = fix.getProperty("street");
		this.streetNumber = fix.getProperty("streetnumber");
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
