// Stand-in for the AMap map SDK: a marker on the map.
package com.amap.api.maps.model;

public final class Marker {
    final MarkerOptions options;
    private Object mObject;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    /** The map draws no info windows, so there is none to hide. */
    public void hideInfoWindow() {
    }
}
