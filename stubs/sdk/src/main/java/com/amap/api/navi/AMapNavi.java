// Stand-in for the AMap navigation SDK: there is no routing engine, so every route calculation fails.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class AMapNavi {
    public static final int DrivingDefault = 0;
    /** Error code of a failed route calculation. */
    public static final int ERROR_NO_ROUTE = 6;
    private static AMapNavi sInstance;
    private AMapNaviListener mListener;

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) sInstance = new AMapNavi();
        return sInstance;
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        mListener = listener;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onCalculateRouteFailure(ERROR_NO_ROUTE);
            }
        });
        return true;
    }
}
