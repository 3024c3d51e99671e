/*
 * Implementers either return the data directly or hand it to the given callback later, depending
 * on the load flag.
 */
package com.seldevan.mall.view;

import com.seldevan.mall.manager.bean.LogisticsInfo;

/** Gives a parcel's tracking steps: at once when known, else (load) later through the callback. */
public interface LogisticsDataProvider {
    LogisticsInfo.LogisticsData getLogistics(LogisticsCallback callback, String trackingNo, boolean load);
}
