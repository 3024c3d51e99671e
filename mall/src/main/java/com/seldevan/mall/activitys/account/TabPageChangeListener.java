/*
 * Forwards each selected page of MyCollectActivity's ViewPager to selectTab with its index; scroll
 * progress and scroll state are ignored.
 */
package com.seldevan.mall.activitys.account;

import android.support.v4.view.ViewPager;

/** The favourites / history pager turned: the shown page is told so, and the cart badge follows. */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MyCollectActivity activity;

    public TabPageChangeListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Called with the new page index once a page is selected, not for each movement during a
        // drag.
        activity.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int pixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
