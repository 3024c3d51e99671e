/*
 * Shows the user's orders as four swipeable list pages in a ViewPager, with a tab strip and an
 * underline indicator kept in step with it. Each page is an OrderFrameLayout built for one order
 * type. Whenever the selection changes, every page is paused and only the selected one is resumed.
 * Pages are marked for reload through their isNeedRefresh flag, either by the
 * "action_refresh_order" broadcast, which marks all of them, or by the two public refresh methods,
 * which mark fixed positions. The receiver is registered while the pages are built and
 * unregistered in onDestroy before the pages are destroyed.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.view.viewpagerindicator.TabPageIndicator;
import com.seldevan.app.view.viewpagerindicator.UnderlinePageIndicatorEx;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.ui.adapter.OrderPageAdapter;
import com.zalnovex.yhfreshmarket.ui.widget.layout.OrderFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 订单页面
 *
 */
public class OrderActivity extends BaseSwipeDismissActivity {
    /**
     * 全部
     */
    public final static int TYPE_ALL = 0;
    /**
     * 未付款
     */
    public final static int TYPE_UNPAID = 1;
    /**
     * 配送中
     */
    public final static int TYPE_DELIVER = 2;
    /**
     * 待收货
     */
    public final static int TYPE_RECEIVE = 3;

    private ViewPager mPager;
    private TabPageIndicator mTabPageIndicator;//标题标签
    private UnderlinePageIndicatorEx mUnderlinePageIndicator;//指示器
    private OrderPageAdapter adapter;
    private OrderFrameLayout currentFrameLayout;
    /**
     * Pages in display order: index 0 unpaid, 1 deliver, 2 receive, 3 all. The refresh methods
     * below address pages by these positions, not by the TYPE_ constants.
     */
    private ArrayList<OrderFrameLayout> mPageViews;
    /**
     * 广播接受者
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Flags every page for refresh, the shown one included. Any exception, such as a null
            // page field, is printed rather than thrown.
            if (intent.getAction().equals("action_refresh_order")) {
                try {
                    currentFrameLayout.isNeedRefresh = true;
                    for (int i = 0; i < mPageViews.size(); i++) {
                        mPageViews.get(i).isNeedRefresh = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initView();
    }

    public void initView() {
        setTopBarTitle("订单", getResources().getColor(R.color.black_333));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.titile_bar_left_icon);

        mPager = (ViewPager) findViewById(R.id.orderViewPager);
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        mUnderlinePageIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline_indicator);
        initData();
    }

    /**
     * 初始化各tab页面并选中传入的页面（默认0）
     */
    private void initData() {
        // The receiver is registered here, before currentFrameLayout is assigned at the end of
        // this method.
        registerBoradcastReceiver();
        // The "type" extra is used directly as a page position in mPageViews, not as a TYPE_
        // constant. The default 0 opens index 0, which is the unpaid page.
        int currentPage = getIntent().getIntExtra("type", 0);
        String[] tabTitle = this.getResources().getStringArray(R.array.order_tabs);

        OrderFrameLayout unpaid = new OrderFrameLayout(this, TYPE_UNPAID);
        unpaid.setBaseActivity(this);
        OrderFrameLayout unDeliver = new OrderFrameLayout(this, TYPE_DELIVER);
        unDeliver.setBaseActivity(this);
        OrderFrameLayout unReceive = new OrderFrameLayout(this, TYPE_RECEIVE);
        unReceive.setBaseActivity(this);
        OrderFrameLayout all = new OrderFrameLayout(this, TYPE_ALL);
        all.setBaseActivity(this);

        mPageViews = new ArrayList<>();
        mPageViews.add(unpaid);
        mPageViews.add(unDeliver);
        mPageViews.add(unReceive);
        mPageViews.add(all);

        // Tab titles from the order_tabs array are matched to the pages by position, so the array
        // order must follow mPageViews.
        adapter = new OrderPageAdapter(mPageViews, Arrays.asList(tabTitle));
        mPager.setAdapter(adapter);
        mTabPageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setFades(false);
        // The tab indicator forwards page changes to the underline indicator, which calls the
        // listener below. Selection changes reach onChanage through this chain.
        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);

        mUnderlinePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onChanage(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // onChanage is also called directly, so the starting page is resumed and stored as
        // currentFrameLayout during creation without relying on a page-change callback.
        mTabPageIndicator.setCurrentItem(currentPage);
        onChanage(currentPage);
    }

    /**
     * Pauses all four pages, then resumes only the one at position and stores it. position must be
     * 0 to 3, otherwise get throws.
     */
    private void onChanage(int position) {
        if (mPageViews != null) {
            // 将不现实的页面停止加载并更新
            for (int i = 0; i < mPageViews.size(); i++) {
                mPageViews.get(i).onPause();
            }
            this.currentFrameLayout = mPageViews.get(position);
            if (this.currentFrameLayout != null) {
                this.currentFrameLayout.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the shown page follows the activity lifecycle; the others stay paused from
        // onChanage.
        if (this.currentFrameLayout != null) {
            this.currentFrameLayout.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.currentFrameLayout != null) {
            this.currentFrameLayout.onResume();
        }
    }

    @Override
    public String getNetworkTag() {
        return OrderActivity.class.getName();
    }

    /**
     * 作用：标记全部列表需要刷新
     */
    public void refreshAllOrderFramlayout() {
        try {
            // Index 3 is the all page.
            mPageViews.get(3).isNeedRefresh = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 作用：标记当前页和待收货列表需要刷新
     */
    public void refreshUnreceiveAndAll() {
        try {
            currentFrameLayout.isNeedRefresh = true;
            // Index 2 is the receive page.
            mPageViews.get(2).isNeedRefresh = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册广播接受者
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action_refresh_order");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first so that no refresh broadcast can reach pages that are
        // being destroyed. The fields are then cleared.
        this.unregisterReceiver(mBroadcastReceiver);
        for (int i = 0; i < mPageViews.size(); i++) {
            mPageViews.get(i).onDestroy();
        }
        mPageViews.clear();
        mPageViews = null;
        mPager = null;
        mUnderlinePageIndicator = null;
        mTabPageIndicator = null;
        adapter = null;
        currentFrameLayout = null;
        super.onDestroy();
    }
}
