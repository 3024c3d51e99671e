// Stand-in for the AMap location SDK: a request is answered with the fix set by setFix, or with an error when none is set; a new fix goes to every active request.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class LocationManagerProxy {
    /** Error code of the answer when no fix is available. */
    public static final int ERROR_NO_FIX = 12;
    private static final Set<AMapLocationListener> ACTIVE = new LinkedHashSet<>();
    private static volatile AMapLocation sFix;
    private final Set<AMapLocationListener> mMine = new HashSet<>();

    /** Test hook: the current fix (null, the default: none); active requests are answered with it. */
    public static void setFix(AMapLocation fix) {
        sFix = fix;
        ArrayList<AMapLocationListener> all;
        synchronized (ACTIVE) {
            all = new ArrayList<>(ACTIVE);
        }
        for (AMapLocationListener l : all) answer(l);
    }

    private static void answer(final AMapLocationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (ACTIVE) {
                if (!ACTIVE.contains(listener)) return;
            }
            AMapLocation fix = sFix;
            listener.onLocationChanged(fix != null ? fix
                    : new AMapLocation(new AMapLocException(ERROR_NO_FIX, "no location fix")));
        });
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * minTime and minDistance are ignored here, unlike AMap, where a positive minTime repeats the
     * fix at that interval and -1 asks for a single fix.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    /** Answers once on the main thread, then whenever setFix changes the fix, until removeUpdates. */
    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        if (listener == null) return;
        synchronized (ACTIVE) {
            ACTIVE.add(listener);
            mMine.add(listener);
        }
        answer(listener);
    }

    public void removeUpdates(AMapLocationListener listener) {
        synchronized (ACTIVE) {
            if (mMine.remove(listener)) ACTIVE.remove(listener);
        }
    }

    public void destroy() {
        synchronized (ACTIVE) {
            ACTIVE.removeAll(mMine);
            mMine.clear();
        }
    }

    public void destory() {
        destroy();
    }
}
