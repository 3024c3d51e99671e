/*
 * PagerAdapter whose page objects are the TabPage views themselves, so instantiateItem adds the
 * page to the container and isViewFromObject compares by identity.
 */
package com.seldevan.mall.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** TabPages in a ViewPager, with the tab titles the indicator shows. */
public class TabPagerAdapter extends PagerAdapter {
    private final ArrayList<? extends TabPage> pages;
    private final List<String> titles;

    public TabPagerAdapter(ArrayList<? extends TabPage> pages, List<String> titles) {
        // A null list becomes an empty one, giving zero pages.
        this.pages = pages == null ? new ArrayList<TabPage>() : pages;
        this.titles = titles;
    }

    @Override
    public int getCount() { return pages.size(); }

    @Override
    public boolean isViewFromObject(View view, Object object) { return view == object; }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TabPage p = pages.get(position);
        // A page still attached to another parent is detached first, because a view cannot have
        // two parents.
        if (p.getParent() != null) ((ViewGroup) p.getParent()).removeView(p);
        container.addView(p);
        return p;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page stays in the list, so instantiateItem can add it again later.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title, or a title list shorter than the pages, gives an empty title.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
