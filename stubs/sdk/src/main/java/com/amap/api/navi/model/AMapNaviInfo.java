// Stand-in for the AMap navigation SDK: progress of a running navigation.
package com.amap.api.navi.model;

/**
 * Empty here, while AMap's navigation info carries remaining distance, time and road details.
 */
public class AMapNaviInfo {
}
