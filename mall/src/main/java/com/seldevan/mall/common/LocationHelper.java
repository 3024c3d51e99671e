/*
 * One-shot location fetch. start requests updates, and the first answer stops them. A successful
 * fix is written into BaseApplication's latitude, longitude and city fields, then the callback
 * gets 1 or 0. Calling start again tears down the previous request first.
 */
package com.seldevan.mall.common;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/** One location request through the AMap location service; the first answer goes to the callback, then it stops. */
public class LocationHelper implements AMapLocationListener {
    private final Context context;
    private LocationCallback callback;
    private LocationManagerProxy proxy;

    public LocationHelper(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start() {
        stop();
        proxy = LocationManagerProxy.getInstance(context);
        // Asks for updates at most every 2000 ms or 10 m of movement, though only the first answer
        // is used.
        proxy.requestLocationData("lbs", 2000, 10, this);
    }

    public void startLocation() { start(); }

    public void stop() {
        if (proxy != null) {
            proxy.removeUpdates(this);
            proxy.destroy();
            proxy = null;
        }
    }

    public void stopLocation() { stop(); }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Answers arriving after stop, when proxy is null, are ignored.
        if (proxy == null) return;
        stop();
        // A fix counts when there is no exception or its error code is 0; a null location gives
        // result 0.
        boolean ok = location != null && (location.getAMapException() == null || location.getAMapException().getErrorCode() == 0);
        if (ok) {
            BaseApplication app = BaseApplication.getInstance();
            if (app != null) {
                app.latitude = location.getLatitude();
                app.longitude = location.getLongitude();
                app.locationCityName = location.getCity();
                app.userName = location.getCity();
            }
        }
        if (callback != null) callback.onLocationResult(ok ? 1 : 0, location);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only AMapLocation instances are handled; plain Location updates are dropped.
        if (location instanceof AMapLocation) onLocationChanged((AMapLocation) location);
    }
}
