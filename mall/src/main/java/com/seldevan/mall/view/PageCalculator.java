/*
 * All four methods return the same value: the page that follows the full pages already loaded.
 */
package com.seldevan.mall.view;

/** The 1-based page to ask for next, from the rows already loaded and the page size. */
public class PageCalculator {
    public static int calculatePage(int loaded, int pageSize) {
        // Integer division counts full pages, so 25 rows at 10 per page gives 2 + 1 = 3; a page
        // size of zero or less gives 1.
        return pageSize <= 0 ? 1 : loaded / pageSize + 1;
    }

    public static int calculatePageCount(int loaded, int pageSize) { return calculatePage(loaded, pageSize); }

    public static int getPageIndex(int loaded, int pageSize) { return calculatePage(loaded, pageSize); }

    public static int nextPage(int loaded, int pageSize) { return calculatePage(loaded, pageSize); }
}
