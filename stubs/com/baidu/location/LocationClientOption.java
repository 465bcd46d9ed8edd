/*
 * Stands in for the Baidu location SDK's client options (com.baidu.location.LocationClientOption).
 */
package com.baidu.location;

/**
 * Unlike the SDK, only the scan span has any effect here.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	private String coorType = "gcj02";
	private int scanSpan;
	private boolean isNeedAddress;

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	int getScanSpan() {
		return scanSpan;
	}
}
