/*
 * Callback LocationHelper calls once per request, with the raw AMap location.
 */
package com.seldevan.mall.common;

import com.amap.api.location.AMapLocation;

/** A location answer: result 1 = a fix (with its address), 0 = none (the location carries the error). */
public interface LocationCallback {
    void onLocationResult(int result, AMapLocation location);
}
