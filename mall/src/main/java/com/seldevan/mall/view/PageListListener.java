/*
 * Only getLoadedCount must be implemented. loadFirstPage calls onReload and then loadPage(1), and
 * loadPage passes through onLoadPage to requestPage, so an implementer can override whichever step
 * it needs.
 */
package com.seldevan.mall.view;

/** A paged list's owner (PageListView asks it): how many rows it has, and to load the first or a further page. */
public interface PageListListener {
    int getLoadedCount();

    default void loadFirstPage() {
        onReload();
        loadPage(1);
    }

    default void loadPage(int page) {
        onLoadPage(page);
    }

    default void onLoadPage(int page) {
        requestPage(page);
    }

    /** Loads that page (the coupon list). */
    default void requestPage(int page) {
    }

    /** Reload from the first page keeping the list's length (the life-service lists). */
    default void onRefresh() {
    }

    default void loadMore() {
    }

    default void onReload() {
    }
}
