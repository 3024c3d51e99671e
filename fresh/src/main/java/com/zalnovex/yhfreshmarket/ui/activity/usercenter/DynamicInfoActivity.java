/*
 * Builds four tab pages once, in onCreate, and hands those same view objects to a ViewPager whose
 * titles feed the tab indicator. The pages live as long as the activity: the offscreen limit keeps
 * them all attached, and onResume passes the resume on to each one. updateUnreadValue changes the
 * per-tab unread flags and makes the indicator rebuild its tabs, so getPageTitle adds the dot. It
 * needs onCreate to have run first, because it uses mIndicator.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.seldevan.app.base.BaseActivity;
import com.seldevan.app.view.viewpagerindicator.TabPageIndicator;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.ui.widget.layout.DynamicListView;

/** The member's messages in four tabs (comments, trade, logistics, offers); "type" 0-3 picks the first shown. */
public class DynamicInfoActivity extends BaseActivity {
    private static final String[] TITLES = {"评论", "交易", "物流", "优惠"};
    private final boolean[] mUnread = new boolean[TITLES.length];
    private final DynamicListView[] mPages = new DynamicListView[TITLES.length];
    private TabPageIndicator mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_info);
        initTopBarLeftButton();
        setTopBarTitle(R.string.dynamic_title);
        // Page i is built with type i + 1, so tab 0 gets 1 and tab 3 gets 4.
        for (int i = 0; i < mPages.length; i++) mPages[i] = new DynamicListView(this, i + 1);
        ViewPager pager = (ViewPager) findViewById(R.id.dynamic_pager);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return mPages.length; }

            public boolean isViewFromObject(View v, Object o) { return v == o; }

            @Override
            public Object instantiateItem(ViewGroup c, int p) {
                // Adds the prebuilt page instead of making a new view; destroyItem only detaches
                // it, so a page keeps its state when it comes back.
                c.addView(mPages[p]);
                return mPages[p];
            }

            @Override
            public void destroyItem(ViewGroup c, int p, Object o) { c.removeView((View) o); }

            @Override
            public CharSequence getPageTitle(int p) { return mUnread[p] ? TITLES[p] + " ●" : TITLES[p]; }
        });
        // A limit of 4 is more than the 3 other pages, so no page is destroyed while the pager
        // lives.
        pager.setOffscreenPageLimit(TITLES.length);
        mIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        // The requested tab is clamped into 0..3: a "type" of 7 opens tab 3, -2 opens tab 0, and a
        // missing extra opens tab 0.
        mIndicator.setViewPager(pager, Math.max(0, Math.min(TITLES.length - 1, getIntent().getIntExtra("type", 0))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (DynamicListView p : mPages) p.onResume();
    }

    /** Marks a tab as having unread messages or not. */
    public void updateUnreadValue(int tabIndex, boolean hasUnread) {
        // Out-of-range indexes and calls that change nothing return early, so the indicator is
        // rebuilt only on a real change.
        if (tabIndex < 0 || tabIndex >= mUnread.length || mUnread[tabIndex] == hasUnread) return;
        mUnread[tabIndex] = hasUnread;
        mIndicator.notifyDataSetChanged();
    }

    @Override
    public String getNetworkTag() { return DynamicInfoActivity.class.getName(); }
}
