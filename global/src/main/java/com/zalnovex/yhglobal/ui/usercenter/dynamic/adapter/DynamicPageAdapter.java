/*
 * Supplies a view pager with a list of fragments and a matching list of page titles, both read by
 * the same position. The page count comes from the fragment list alone, so the title list needs at
 * least as many entries as there are fragments.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnovex.yhglobal.common.baseview.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DynamicPageAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragmentLists;
    private List<String> mTitleList;

    public DynamicPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public DynamicPageAdapter(FragmentManager fm, ArrayList<BaseFragment> fragmentList, List<String> mTitleList) {
        super(fm);
        fragmentLists = fragmentList;
        this.mTitleList = mTitleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentLists.get(position);
    }

    @Override
    public int getCount() {
        // Returns zero when the adapter was built with the pager-only constructor, which leaves
        // the fragment list null.
        return fragmentLists == null ? 0 : fragmentLists.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

}
