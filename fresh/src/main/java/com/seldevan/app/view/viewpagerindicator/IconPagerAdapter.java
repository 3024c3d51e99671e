package com.seldevan.app.view.viewpagerindicator;

/**
 * Lets an indicator draw an icon per page; the count must match the pager adapter's count.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();

}
