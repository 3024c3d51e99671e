// Stand-in for the AMap map SDK: the map's control settings.
package com.amap.api.maps;

public final class UiSettings {
    boolean myLocationButtonEnabled;

    /**
     * Only stored, so no button appears, unlike AMap.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
