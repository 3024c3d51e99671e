/*
 * Pages a list of views, held by reference, and gives each page the title at the same index of a
 * second list. The views are reused and never rebuilt: instantiateItem attaches the listed view
 * and destroyItem detaches it.
 */
package com.zalnovex.yhfreshmarket.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** The order list pages with their tab titles. */
public class OrderPageAdapter extends PagerAdapter {
    private final List<? extends View> mPages;
    private final List<String> mTitles;

    public OrderPageAdapter(List<? extends View> pages, List<String> titles) {
        mPages = pages;
        mTitles = titles;
    }

    public int getCount() { return mPages.size(); }

    public boolean isViewFromObject(View view, Object object) { return view == object; }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = mPages.get(position);
        // A view that already has a parent is returned as it is; adding it again would throw
        // IllegalStateException.
        if (v.getParent() == null) container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }

    /**
     * There must be at least as many titles as pages, or get throws IndexOutOfBoundsException.
     */
    @Override
    public CharSequence getPageTitle(int position) { return mTitles.get(position); }
}
