// Stand-in for the Tencent location SDK: a request is answered with the fix set by setFix, or with an error when none is set; a new fix goes to every active request.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class TencentLocationManager {
    /** Error code and reason of an answer without a fix. */
    public static final int ERROR_NO_FIX = 404;
    public static final String REASON_NO_FIX = "ERROR_NO_FIX";
    private static TencentLocationManager sInstance;
    private static volatile TencentLocation sFix;
    private final Set<TencentLocationListener> mActive = new LinkedHashSet<>();

    /** Test hook: the current fix (null, the default: none); active requests are answered with it. */
    public static void setFix(TencentLocation fix) {
        sFix = fix;
        TencentLocationManager m;
        synchronized (TencentLocationManager.class) {
            m = sInstance;
        }
        if (m == null) return;
        ArrayList<TencentLocationListener> all;
        synchronized (m.mActive) {
            all = new ArrayList<>(m.mActive);
        }
        for (TencentLocationListener l : all) m.answer(l);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) sInstance = new TencentLocationManager();
        return sInstance;
    }

    private void answer(final TencentLocationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (mActive) {
                if (!mActive.contains(listener)) return;
            }
            TencentLocation fix = sFix;
            if (fix != null) listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
            else listener.onLocationChanged(null, ERROR_NO_FIX, REASON_NO_FIX);
        });
    }

    /** Answers once on the main thread, then whenever setFix changes the fix; returns 0 (registered). */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        if (listener == null) return 0;
        synchronized (mActive) {
            mActive.add(listener);
        }
        answer(listener);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (mActive) {
            mActive.remove(listener);
        }
    }
}
