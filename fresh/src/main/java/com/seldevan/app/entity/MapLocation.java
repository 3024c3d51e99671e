/*
 * Copies a location fix from the AMap SDK's AMapLocation into a plain object holding the address
 * parts, coordinates, region codes, and the fix's error code and message. It is built only through
 * clone, because the fields have getters but no setters.
 */
package com.seldevan.app.entity;

import com.amap.api.location.AMapLocation;

public class MapLocation {
	private String mAddress;
	private String mProvince;
	private String mCity;
	private String mDistrict;
	private String mStreet;
	private double mLatitude;
	private double mLongitude;
	private String mErrorMessage;
	private int mErrorCode = 0;

	private String mCityCode;
	private String mAdCode;

	public static MapLocation clone(AMapLocation m) {
		MapLocation location = new MapLocation();
		location.mAddress = m.getAddress();
		location.mProvince = m.getProvince();
		location.mCity = m.getCity();
		location.mDistrict = m.getDistrict();
		location.mStreet = m.getStreet();
		location.mLatitude = m.getLatitude();
		location.mLongitude = m.getLongitude();
		// The error message and code come from the AMapLocation's exception object, replacing this
		// class's default code of 0.
		location.mErrorMessage = m.getAMapException().getErrorMessage();
		location.mErrorCode = m.getAMapException().getErrorCode();
		location.mCityCode = m.getCityCode();
		location.mAdCode = m.getAdCode();

		return location;
	}

	public String getCityCode() {
		return mCityCode;
	}

	public String getAdCode() {
		return mAdCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	public String getAddress() {
		return mAddress;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public String getStreet() {
		return mStreet;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	@Override
	public String toString() {

		// Example: address "X" at 30.5, 120.1 prints as X(30.5,120.1), and a null address prints
		// as null(...).
		return mAddress + "(" + mLatitude + "," + mLongitude + ")";
	}

}
