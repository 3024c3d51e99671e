// Stand-in for the AMap location SDK: a fix with its address parts.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private AMapLocException mException = new AMapLocException(0, "success");
    private String mProvince, mCity, mDistrict, mStreet, mAddress, mCityCode, mAdCode;

    /** A fix at the given place (test hook input for LocationManagerProxy.setFix). */
    public AMapLocation(double latitude, double longitude) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
    }

    /** An answer without a fix. */
    AMapLocation(AMapLocException error) {
        super("lbs");
        mException = error;
    }

    /** Sets the address parts of this fix (test hook input). */
    public AMapLocation setAddress(String province, String city, String district, String street,
                                   String address, String cityCode, String adCode) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mStreet = street;
        mAddress = address;
        mCityCode = cityCode;
        mAdCode = adCode;
        return this;
    }

    public AMapLocException getAMapException() {
        return mException;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getStreet() {
        return mStreet;
    }
}
