// Stand-in for the AMap navigation SDK: a position during navigation.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
