/*
 * Shows the user's coupons in three swipeable tabs, each a CouponView inflated from the same
 * layout and given status 1, 2 or 3. Tab titles come from the coupon_tabs array, and both the tab
 * strip and the underline indicator follow the ViewPager. Lists load lazily: the first tab
 * requests its data during setup, and each other tab requests its data the first time it is
 * selected, with hasLoaded recording which tabs have been requested.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.view.viewpagerindicator.TabPageIndicator;
import com.seldevan.app.view.viewpagerindicator.UnderlinePageIndicatorEx;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.ui.fragment.coupon.CouponView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCouponActivity extends BaseSwipeDismissActivity {

    private ViewPager mViewPagerMyCoupon;
    private UnderlinePageIndicatorEx mUnderlinePageIndicator;
    private CouponPagerAdapter mCouponPageAdapter;
    private TabPageIndicator mTabPageIndicator;
    /**
     * Pages in tab order; the page at index i was given status i + 1, the same number onChange
     * uses for its request.
     */
    private List<CouponView> mPageViews;//viewlists


    //已加载的tab标识
    private boolean[] hasLoaded = {false, false, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initView();
    }

    public void initContentView() {
        setContentView(R.layout.activity_usercenter_my_coupon);
        mViewPagerMyCoupon = (ViewPager) findViewById(R.id.viewpager_mycoupon);
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        mUnderlinePageIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline_indicator);
    }

    public void initView() {
        setTopBarTitle("优惠券", getResources().getColor(R.color.trans_black_90));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.titile_bar_left_icon);

        initData();
    }


    /**
     * Builds the three pages, attaches the adapter and indicators, and loads the first tab. The
     * coupon_tabs array must hold at least three titles, because getPageTitle indexes it by page.
     */
    private void initData() {
        String[] tabTitle = getResources().getStringArray(R.array.coupon_tabs);

        CouponView validPage = (CouponView) LayoutInflater.from(this).inflate(R.layout.layout_coupon_list, null);
        validPage.setData(this, 1);

        CouponView usedPage = (CouponView) LayoutInflater.from(this).inflate(R.layout.layout_coupon_list, null);
        usedPage.setData(this, 2);

        CouponView overduePage = (CouponView) LayoutInflater.from(this).inflate(R.layout.layout_coupon_list, null);
        overduePage.setData(this, 3);


        mPageViews = new ArrayList<CouponView>();
        mPageViews.add(validPage);
        mPageViews.add(usedPage);
        mPageViews.add(overduePage);

        mCouponPageAdapter = new CouponPagerAdapter(mPageViews, Arrays.asList(tabTitle));
        mViewPagerMyCoupon.setAdapter(mCouponPageAdapter);
        mTabPageIndicator.setViewPager(mViewPagerMyCoupon);
        mUnderlinePageIndicator.setViewPager(mViewPagerMyCoupon);
        mUnderlinePageIndicator.setFades(false);
        // The tab indicator's page-change listener is the underline indicator, and that
        // indicator's own listener is set next, so a selected tab reaches onChange.
        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);
        mUnderlinePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onChange(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // 默认显示第一个优惠券信息列表
        validPage.onReqCouponList(1);
        // Marks tab 0 as loaded so selecting it later does not request again.
        hasLoaded[0] = true;
    }

    /**
     * Position indexes both hasLoaded and mPageViews, which each hold three entries, matching the
     * adapter's count. A tab is requested only the first time it is selected; after that,
     * switching back reuses the already-loaded page.
     */
    private void onChange(int position) {
        if (mPageViews != null) {
            mViewPagerMyCoupon.setCurrentItem(position);

            if (!hasLoaded[position]) {
                hasLoaded[position] = true;
                CouponView currPoupon = mPageViews.get(position);
                currPoupon.onReqCouponList(position + 1);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Keeps every page view alive in its list. instantiateItem re-adds the same view and
     * destroyItem only detaches it, so a page keeps its loaded coupons after it leaves the pager's
     * window.
     */
    public class CouponPagerAdapter extends PagerAdapter {
        private List<CouponView> mListViews;
        private List<String> mTitleList;

        public CouponPagerAdapter(List<CouponView> mListViews, List<String> titleList) {
            this.mListViews = mListViews;// 构造方法，参数是页卡，以及对应的页卡title
            mTitleList = titleList;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough here.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mListViews.get(position));
            return mListViews.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
