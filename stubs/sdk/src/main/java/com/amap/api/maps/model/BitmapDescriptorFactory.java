// Stand-in for the AMap map SDK: makes marker images.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, hue);
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId, 0);
    }
}
