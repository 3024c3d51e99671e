// Stand-in for the AMap map SDK: a marker image (a drawable resource, or a default pin of a hue).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resId;
    final float hue;

    BitmapDescriptor(int resId, float hue) {
        this.resId = resId;
        this.hue = hue;
    }
}
