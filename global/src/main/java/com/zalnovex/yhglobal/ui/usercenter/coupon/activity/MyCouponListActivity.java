/*
 * Shows the user's coupons as three pages in a ViewPager. initView creates one CouponListFragment
 * per page with the arguments 1, 2 and 3, then pairs each one by index with a tab title. It hands
 * both lists to the pager adapter and the indicator bar.
 */
package com.zalnovex.yhglobal.ui.usercenter.coupon.activity;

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
import com.zalnovex.yhglobal.ui.usercenter.coupon.fragment.CouponListFragment;
import com.zalnovex.yhglobal.widget.IndicatorBar;

import java.util.ArrayList;

/**
 * @用户中心-优惠券
 */
public class MyCouponListActivity extends BaseActivity {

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
	@Bind(R.id.person_couponlist_indicator)
	IndicatorBar personCouponlistIndicator;
	@Bind(R.id.person_couponlist_viewpager)
	ViewPager personCouponlistViewpager;
	@Bind(R.id.nestedScrollView)
	NestedScrollView nestedScrollView;

	CouponListFragment view1;
	CouponListFragment view2;
	CouponListFragment view3;

	/**
	 * Pages in tab order. Index i here must match index i in titleContainer, because getItem and
	 * getPageTitle read the two lists with the same position.
	 */
	ArrayList<Fragment> viewContainter = new ArrayList<>();
	ArrayList<String> titleContainer = new ArrayList<>();

	@Override
	public int getLayoutId() {
		// This layout must hold every id bound in the view binder, or binding fails.
		return R.layout.activity_personal_couponlist;
	}

	@Override
	protected int getToolbarTitleId() {
		return R.string.settle_coupon;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void initView() {
		// Both lists are filled by appending, so initView must run once per instance; a second
		// call would leave six pages and six titles.
		view1 = new CouponListFragment(1);
		view2 = new CouponListFragment(2);
		view3 = new CouponListFragment(3);

		viewContainter.add(view1);
		viewContainter.add(view2);
		viewContainter.add(view3);

		// The tab titles read available, used and expired, in the same order as the fragments
		// added above.
		titleContainer.add("可使用");
		titleContainer.add("已使用");
		titleContainer.add("已过期");
		// Stretches the scroll view's child to the visible height so the pager gets the full
		// screen area below the toolbar.
		nestedScrollView.setFillViewport(true);

		personCouponlistViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
		personCouponlistIndicator.setViewPager(personCouponlistViewpager);
		personCouponlistIndicator.setTitles(titleContainer);
	}
}
