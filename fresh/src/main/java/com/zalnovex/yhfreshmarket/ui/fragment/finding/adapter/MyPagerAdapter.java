/*
 * Pages a list of prebuilt views for the filter panel. Each view is taken from any old parent
 * before it is added. Because getItemPosition reports every page as changed, notifyDataSetChanged
 * destroys and re-adds all of them.
 */
package com.zalnovex.yhfreshmarket.ui.fragment.finding.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** The pages of the filter panel (first and second level). */
public class MyPagerAdapter extends PagerAdapter {
    private final List<View> mViews;

    public MyPagerAdapter(List<View> views) { mViews = views; }

    public int getCount() { return mViews.size(); }

    public boolean isViewFromObject(View view, Object object) { return view == object; }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = mViews.get(position);
        // A view can have only one parent; adding it while it is still attached elsewhere would
        // throw.
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        container.addView(v, 0); // the newest page first: the panel's removeViewAt(0) drops the second level on the way back
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }

    @Override
    public int getItemPosition(Object object) { return POSITION_NONE; }
}
