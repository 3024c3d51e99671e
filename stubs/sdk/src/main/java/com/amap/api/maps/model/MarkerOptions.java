// Stand-in for the AMap map SDK: the description of a marker to add.
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class MarkerOptions {
    LatLng position;
    String title, snippet;
    float anchorU = 0.5f, anchorV = 1f;
    ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    boolean perspective, draggable;
    int period = 20;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        icons = new ArrayList<>();
        if (icon != null) icons.add(icon);
        return this;
    }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons == null ? new ArrayList<BitmapDescriptor>() : new ArrayList<>(icons);
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        this.perspective = perspective;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }
}
