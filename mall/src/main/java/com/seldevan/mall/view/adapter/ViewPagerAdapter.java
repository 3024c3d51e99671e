/*
 * Serves a fixed list of views that are already built as ViewPager pages, adding each one to the
 * container and removing it when the pager asks.
 */
package com.seldevan.mall.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Pages made of ready views. */
public class ViewPagerAdapter extends PagerAdapter {
    private final ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> views) {
        // A null list becomes empty, so getCount is 0; a given list is kept as it is, not copied.
        this.views = views == null ? new ArrayList<View>() : views;
    }

    @Override
    public int getCount() { return views.size(); }

    @Override
    public boolean isViewFromObject(View view, Object object) { return view == object; }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        // A view can have only one parent, so it is detached from any earlier container before it
        // is added here.
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
