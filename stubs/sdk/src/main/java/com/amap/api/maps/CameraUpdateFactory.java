// Stand-in for the AMap map SDK: makes camera moves.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
