// Stand-in for the AMap navigation SDK: no road network, so a drive route is the straight line between the two given
// points; it is found when both ends are real, distinct coordinates, else the calculation fails.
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

    /**
     * wayPoints and strategy are ignored in this stub, while AMap plans the route through the
     * waypoints using the given strategy.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        final boolean found = valid(from) && valid(to) && (from.get(0).getLatitude() != to.get(to.size() - 1).getLatitude()
                || from.get(0).getLongitude() != to.get(to.size() - 1).getLongitude());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) return;
                if (found) mListener.onCalculateRouteSuccess();
                else mListener.onCalculateRouteFailure(ERROR_NO_ROUTE);
            }
        });
        return true;
    }

    private static boolean valid(List<NaviLatLng> points) {
        if (points == null || points.isEmpty()) return false;
        for (NaviLatLng p : points)
            if (p == null || Math.abs(p.getLatitude()) > 90 || Math.abs(p.getLongitude()) > 180 || (p.getLatitude() == 0 && p.getLongitude() == 0)) return false;
        return true;
    }
}
