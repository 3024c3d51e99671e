/*
 * Single-method interface, so a lambda can receive the loaded tracking data.
 */
package com.seldevan.mall.view;

import com.seldevan.mall.manager.bean.LogisticsInfo;

/** A parcel's tracking steps arrived. */
public interface LogisticsCallback {
    void onLogisticsLoaded(LogisticsInfo.LogisticsData data);
}
