// Stand-in for the AMap search SDK: searches the points of interest given to setPois (none by default).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    /** Keyword, category and city; pages are numbered from 0. */
    public static class Query {
        final String keyword, category, city;
        int pageNum, pageSize = 20;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    private static final List<PoiItem> sPois = new ArrayList<>();
    private final Query mQuery;
    private OnPoiSearchListener mListener;

    /** Test hook: the points of interest searches look through. */
    public static synchronized void setPois(List<PoiItem> pois) {
        sPois.clear();
        if (pois != null) sPois.addAll(pois);
    }

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    /** Matches the keyword (case-insensitive) in title or snippet; the answer arrives on the main thread. */
    public void searchPOIAsyn() {
        // Only the keyword is matched here, while category and city are ignored; the AMap service
        // also narrows a search by them.
        String key = mQuery.keyword == null ? "" : mQuery.keyword.trim().toLowerCase(Locale.ROOT);
        List<PoiItem> hits = new ArrayList<>();
        synchronized (PoiSearch.class) {
            for (PoiItem p : sPois) {
                String text = (p.getTitle() + "\n" + p.getSnippet()).toLowerCase(Locale.ROOT);
                if (text.contains(key)) hits.add(p);
            }
        }
        int size = Math.max(1, mQuery.pageSize);
        int from = Math.max(0, mQuery.pageNum) * size;
        final PoiResult result = new PoiResult(mQuery,
                new ArrayList<>(hits.subList(Math.min(from, hits.size()), Math.min(from + size, hits.size()))),
                (hits.size() + size - 1) / size);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onPoiSearched(result, 0);
            }
        });
    }
}
