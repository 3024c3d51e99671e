// Stand-in for the AMap search SDK: a point of interest.
package com.amap.api.services.core;

public class PoiItem {
    private final String mId, mTitle, mSnippet;
    private final LatLonPoint mPoint;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        mId = id;
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    public String getPoiId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }
}
