// Stand-in for the AMap search SDK: details of one point of interest.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
