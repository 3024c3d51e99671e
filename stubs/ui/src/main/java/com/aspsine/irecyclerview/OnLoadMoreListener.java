// Stand-in for the irecyclerview library (written from the callers; no vendor code).
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
