// Stand-in for the AMap search SDK: one page of a POI search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final PoiSearch.Query mQuery;
    private final ArrayList<PoiItem> mPois;
    private final int mPageCount;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, int pageCount) {
        mQuery = query;
        mPois = pois;
        mPageCount = pageCount;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public ArrayList<PoiItem> getPois() {
        return mPois;
    }

    public PoiSearch.Query getQuery() {
        return mQuery;
    }
}
