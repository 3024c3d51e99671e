// Stand-in for the AMap map SDK: screen/map geometry for a camera position and view size.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
    private final VisibleRegion mRegion;

    /** Web-Mercator-like span: 256 px tiles, 360 degrees at zoom 0. */
    Projection(LatLng center, float zoom, int widthPx, int heightPx) {
        // Camera tilt and bearing are ignored, unlike AMap, whose visible region follows a rotated
        // or tilted view.
        double degPerPx = 360.0 / (256.0 * Math.pow(2, zoom));
        double halfLng = Math.max(widthPx, 1) * degPerPx / 2;
        double halfLat = Math.max(heightPx, 1) * degPerPx / 2 * Math.cos(Math.toRadians(center.latitude));
        mRegion = new VisibleRegion(new LatLngBounds(new LatLng(center.latitude - halfLat, center.longitude - halfLng),
                new LatLng(center.latitude + halfLat, center.longitude + halfLng)));
    }

    public VisibleRegion getVisibleRegion() {
        return mRegion;
    }
}
