// Stand-in for the AMap map SDK: a coordinate rectangle.
package com.amap.api.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng p) {
        return p != null && p.latitude >= southwest.latitude && p.latitude <= northeast.latitude
                && p.longitude >= southwest.longitude && p.longitude <= northeast.longitude;
    }
}
