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
    }

    default void loadMore() {
    }

    default void onReload() {
    }
}
