/*
 * Requests a location fix through the AMap location proxy and passes each outcome to registered
 * listeners. getInstance keeps one shared instance, built with the first context it receives.
 * startRequestLocation asks the proxy for updates on the "lbs" provider. The first callback on the
 * AMapLocation listener stops the request and destroys the proxy, then dispatches STATUS_OK or
 * STATUS_ERROR with a MapLocation copy, so each start ends in one dispatch. mIsLocationing guards
 * start and stop, and isFinished reports its inverse.
 */
package com.seldevan.app.manager;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.seldevan.app.entity.MapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 定位管理类，单例
 */
public class LocationManager {

    /**
     * Result codes passed as the first argument of onLocationResult: STATUS_OK when the SDK error
     * code is 0, STATUS_ERROR otherwise.
     */
    public static final int STATUS_OK = 1;
    public static final int STATUS_ERROR = 0;

    /**
     * 当前实例
     */
    private static LocationManager mLocationManager;

    /**
     * 上下文
     */
    private Context mContext = null;

    /**
     * 定位管理器
     */
    private LocationManagerProxy mLocationManagerProxy;

    /**
     * True from startRequestLocation until stopRequestLocation runs. Both methods check it, so a
     * second start makes no new request and a stop without a start skips the proxy calls.
     */
    private boolean mIsLocationing = false;

    /**
     * 监听器
     */
    private List<OnLocationResultListener> mListeners = new ArrayList<OnLocationResultListener>();

    /**
     * 单例模式，返回实例
     *
     * @param context 上下文
     * @return 实例
     */
    public static LocationManager getInstance(Context context) {
        // Later calls return the first instance and ignore their context argument.
        if (mLocationManager == null) {
            mLocationManager = new LocationManager(context);
        }
        return mLocationManager;
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    private LocationManager(Context context) {
        mContext = context;
    }

    public void startRequestLocation() {
        if (!mIsLocationing) {
            mIsLocationing = true;
            // The proxy is fetched again on each start because stopRequestLocation destroys it.
            mLocationManagerProxy = LocationManagerProxy.getInstance(mContext);
            // lbs定位数据接口请求,每次间隔60s定位一次
            mLocationManagerProxy.requestLocationData(
                    "lbs", 60 * 1000, 15, mAMapLocationListener);
        }
    }

    public void stopRequestLocation() {
        if (mIsLocationing) {
            // The listener is removed before the proxy is destroyed. The flag is cleared last, so
            // isFinished stays false until teardown is done.
            mLocationManagerProxy.removeUpdates(mAMapLocationListener);
            mLocationManagerProxy.destroy();
            mIsLocationing = false;
        }
    }

    public interface OnLocationResultListener {
        public void onLocationResult(int result, MapLocation location);
    }

    /**
     * Only the AMapLocation overload of onLocationChanged reacts; the four plain-location
     * callbacks do nothing.
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Success needs a non-null location whose error code is 0. The null check
            // short-circuits, so a null value goes to the error branch without calling
            // getAMapException.
            if (amapLocation != null
                    && amapLocation.getAMapException().getErrorCode() == 0) {
                // Stopping before dispatch means a listener already sees isFinished as true and
                // can call startRequestLocation again from its callback.
                stopRequestLocation();
                dispatchLocationResult(STATUS_OK, MapLocation.clone(amapLocation));
            } else {
                stopRequestLocation();
                dispatchLocationResult(STATUS_ERROR, MapLocation.clone(amapLocation));
            }
        }
    };

    /**
     * The contains check, which uses the listener's equals, keeps the same listener from being
     * added twice.
     */
    public void registerLocationResultListener(
            OnLocationResultListener listener) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void unRegisterLocationResultListener(
            OnLocationResultListener listener) {
        synchronized (mListeners) {
            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }
    }

    private void dispatchLocationResult(int result, MapLocation location) {
        synchronized (mListeners) {
            // The loop walks a copy, so a listener that registers or unregisters during its
            // callback does not alter the list being iterated.
            for (OnLocationResultListener listener : new ArrayList<OnLocationResultListener>(mListeners)) {
                if (listener != null) {
                    listener.onLocationResult(result, location);
                }
            }
        }
    }

	/**
	 * Later dispatches reach no one until listeners register again.
	 */
	public void removeAllListener(){
		synchronized (mListeners) {
			mListeners.clear();
		}
	}

    public boolean isFinished(){
        return !mIsLocationing;
    }
}
