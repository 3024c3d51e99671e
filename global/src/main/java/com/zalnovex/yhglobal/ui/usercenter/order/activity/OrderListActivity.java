/*
 * Shows a member's orders in five tabbed pages. initView builds one OrderListFragment per page,
 * stores the fragments and their titles in two parallel lists, and serves both through an
 * anonymous FragmentPagerAdapter on the ViewPager. It then attaches the IndicatorBar to that
 * pager, gives it the same titles, and selects the page named by the intent's orderType extra. The
 * two lists must stay the same length and order, because the adapter indexes both by position.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.ui.usercenter.order.fragment.OrderListFragment;
import com.zalnovex.yhglobal.widget.IndicatorBar;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_action_img_left)
    ImageView toolbarActionImgLeft;
    @Bind(R.id.toolbar_action_img_middle)
    ImageView toolbarActionImgMiddle;
    @Bind(R.id.toolbar_action_img_right)
    ImageView toolbarActionImgRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.person_orderlist_indicator)
    IndicatorBar personOrderlistIndicator;
    @Bind(R.id.person_orderlist_viewpager)
    ViewPager personOrderListViewpager;
    @Bind(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    FragmentPagerAdapter adapter;
    int orderType;
    OrderListFragment view1, view2, view3, view4, view5;
    ArrayList<OrderListFragment> viewContainter = new ArrayList<>();
    ArrayList<String> titleContainer = new ArrayList<>();
    int payment = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_orderlist;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.all_orders;
    }

    @Override
    public void initView() {
        // orderType is a page index, not a fragment argument. With no extra it is 0 and the first
        // page opens, while 4 opens the last page, whose fragment was built with 0.
        orderType = getIntent().getIntExtra("orderType", 0);
        view1 = new OrderListFragment(1);
        view2 = new OrderListFragment(2);
        view3 = new OrderListFragment(3);
        // The fragment arguments skip 4, so the fourth page is built with 5 rather than 4.
        view4 = new OrderListFragment(5);
        view5 = new OrderListFragment(0);
        viewContainter.add(view1);
        viewContainter.add(view2);
        viewContainter.add(view3);
        viewContainter.add(view4);
        viewContainter.add(view5);
        titleContainer.add("待付款");
        titleContainer.add("待接单");
        titleContainer.add("配送中");
        titleContainer.add("已签收");
        titleContainer.add("全部");
        // setFillViewport(true) stretches the scroll view's content to the viewport height. This
        // gives the ViewPager inside a full-height area even when its pages are short.
        nestedScrollView.setFillViewport(true);
        personOrderListViewpager.setAdapter(adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return viewContainter.size();
            }

            @Override
            public Fragment getItem(int position) {
                return viewContainter.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleContainer.get(position);
            }
        });
        personOrderlistIndicator.setViewPager(personOrderListViewpager);
        personOrderlistIndicator.setTitles(titleContainer);
        personOrderListViewpager.setCurrentItem(orderType);
    }


}
