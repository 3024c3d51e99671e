/*
 * Shows the user's points screen: a balance header above a two-tab ViewPager holding a coupon list
 * and a points-history list. initView wires the views, builds the fragments in initData, then
 * sends both requests through getData. Each response comes back to onProcessData, keyed by request
 * code, and goes to a success handler. That handler adds the page to an accumulated list and
 * passes it to its fragment. The page indexes and hasNext flags are shared by onNextPage,
 * onPeachCashCouponRefresh and onProcessData: the index goes up before a request and is rolled
 * back on failure.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.seldevan.app.base.BaseFragmentActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.CashCouponBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.PeachRecodeBean;
import com.zalnovex.yhfreshmarket.manager.presenter.CashCouponPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.WebActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.fragment.CashCouponFragment;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.fragment.CashCouponHistoryFragment;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.fragment.OnNextPageListener;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.fragment.OnPeachCashCouponRefreshListener;
import com.zalnovex.yhfreshmarket.utils.ToastUtil;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-积分
 * */
public class MyPeachActivity extends BaseFragmentActivity implements OnClickListener,OnPageChangeListener,
																	OnPeachCashCouponRefreshListener,OnNextPageListener{
	private static final String TAG = MyPeachActivity.class.getSimpleName();
	/****请求码*****/
	private static final int ACTION_GETCASHCOUPON = 1222;
	/**
	 * onProcessData switches on these two codes to send each response to its handler, so the codes
	 * must differ.
	 */
	private static final int ACTION_GETPEACHRECODE = 1223;
	/****请求码*****/
	private boolean isFirstLoad;
	private TextView peachFreeze,peach_instructions,peachTot,
					 cash_coupon_btn,cash_coupon_btn_bottomline,cash_history__btn,cash_history__btn_bottomline;//View
	
	private ViewPager my_peach_viewpager;//Fragment
	private static final int pageSize = 20;//每页多少条
	List<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * Both indexes are 1-based; when an index is 1, the success handler replaces its list instead
	 * of appending.
	 */
	private int cashCouponPageIndex = 1;//当前积分页
	private int peachRecodePageIndex = 1;//当前积分历史页
	private CashCouponFragment mCashCouponFragment;//积分Fragment
	private CashCouponHistoryFragment mCashCouponHistoryFragment;//积分历史Fragment
	List<CashCouponBean.Coupon> allCouponList = new ArrayList<CashCouponBean.Coupon>();//积分List
	List<PeachRecodeBean.PeachRecodeData> allPeachRecodeList = new ArrayList<PeachRecodeBean.PeachRecodeData>();//积分流水List
	/**
	 * Cleared in onNextPage before a request goes out, then set again from the response's hasNext,
	 * or set back to true if a later page fails.
	 */
	boolean cashCouponHasNextPage = false;//标记积分页已经没有数据
	boolean cashCouponHistoryHasNextPage = false;//标记积分历史页已经没有数据
	/**
	 * Filled from the coupon response; a click on peach_instructions opens it only once it is
	 * non-empty.
	 */
	String peachDescH5Url;//荔枝说明的H5链接
	FreezePeachDilog mFreezePeachDilog;//解释荔枝数量的dialog
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter_my_peach);
		initView();
	}
	/****设定ViewPager的Title选中样式*****/
	private void setViewPagerTitleSelector(boolean isFirst){
		// true highlights the first (coupon) tab and its underline; false highlights the history
		// tab.
		if(isFirst){//设定积分Title
			cash_coupon_btn.setTextColor(getResources().getColor(R.color.text_green_color));
			cash_history__btn.setTextColor(getResources().getColor(R.color.color_6));
			
			cash_coupon_btn_bottomline.setVisibility(View.VISIBLE);
			cash_history__btn_bottomline.setVisibility(View.GONE);
		} else {//设定积分历史Title
			cash_coupon_btn.setTextColor(getResources().getColor(R.color.color_6));
			cash_history__btn.setTextColor(getResources().getColor(R.color.text_green_color));
			
			cash_coupon_btn_bottomline.setVisibility(View.GONE);
			cash_history__btn_bottomline.setVisibility(View.VISIBLE);
		}
	}
	
	public void initView(){
		setTopBarTitle("积分", getResources().getColor(R.color.black_333));
		setTopBarBackgroundColor(getResources().getColor(R.color.white));
		setTopBarLeftButton(R.drawable.filter_cancel);
		initTopBarLeftButton();
		setTopBarRightButton("明细", new OnClickListener() {
			@Override
			public void onClick(View v) {
				rightTitleOnClick(v);
			}
		});
		peachFreeze = (TextView) findViewById(R.id.peachFreeze);
		peach_instructions = (TextView) findViewById(R.id.peach_instructions);
		peachTot = (TextView) findViewById(R.id.peachTot);
		my_peach_viewpager = (ViewPager) findViewById(R.id.my_peach_viewpager);
		
		cash_coupon_btn = (TextView) findViewById(R.id.cash_coupon_btn);
		cash_coupon_btn_bottomline = (TextView) findViewById(R.id.cash_coupon_btn_bottomline);
		cash_history__btn = (TextView) findViewById(R.id.cash_history__btn);
		cash_history__btn_bottomline = (TextView) findViewById(R.id.cash_history__btn_bottomline);
		
		cash_coupon_btn.setOnClickListener(this);
		cash_history__btn.setOnClickListener(this);
		
		peachFreeze.setOnClickListener(this);
		peach_instructions.setOnClickListener(this);
		
		// Registered so that swiping between pages also updates the tab styling through
		// onPageSelected.
		my_peach_viewpager.addOnPageChangeListener(this);
		// initData must run before getData, because the success handlers push data into the
		// fragments it creates.
		initData();
		getData();
	}
	public void rightTitleOnClick(View v){
		Intent intent = new Intent(this, MyPeachDetailActivity.class);
		startActivity(intent);
	}
	public void getData(){
		getCashCoupon();
		getPeachRecode();
	}
	
	/**
	 * 获取积分列表
	 * */
	private void getCashCoupon(){
		if (isFirstLoad) {
			showLoadViewAnimation(R.string.view_loading);
		} else {
			showLodingProgress();
		}
		// The presenter builds the request for the current page; the result returns through
		// onProcessData under this code.
		connection(ACTION_GETCASHCOUPON, CashCouponPresenter.getCashCoupon(cashCouponPageIndex, pageSize));
	}
	
	/**
	 * 获取积分流水信息
	 * */

	private void getPeachRecode(){
		if (isFirstLoad) {
			showLoadViewAnimation(R.string.view_loading);
		} else {
			showLodingProgress();
		}
		connection(ACTION_GETPEACHRECODE, CashCouponPresenter.getPeachRecode(peachRecodePageIndex, pageSize));
	}
	
	/**
	 * 实例化FragmentAdapter
	 */
	private void initData() {
		mCashCouponFragment = new CashCouponFragment();
		mCashCouponFragment.setOnPeachCashCouponRefreshListener(this);
		mCashCouponHistoryFragment = new CashCouponHistoryFragment();
		mCashCouponHistoryFragment.setOnNextPageListener(this);
		// The add order fixes the positions, coupon at 0 and history at 1, which onClick and
		// onPageSelected rely on.
		fragmentList.add(mCashCouponFragment);
		fragmentList.add(mCashCouponHistoryFragment);
		FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
		my_peach_viewpager.setAdapter(mFragmentAdapter);
		// The coupon fragment gets both the refresh and the next-page listener; the history
		// fragment gets only next-page.
		mCashCouponFragment.setOnNextPageListener(this);
	}
	/**
	 * ViewPager的FragmentAdapter
	 */
	public class FragmentAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> fragments;
		public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}
		@Override
		public Fragment getItem(int fragment) {
			return fragments.get(fragment);
		}
		@Override
		public int getCount() {
			return fragments.size();
		}
	}
	
	/**
	 * 获取积分成功
	 * */
	public void getCashCouponSuccess(CashCouponBean cashCouponBean){
		// Reset first so that a response with no peachdata or no allCoupons leaves no next page to
		// load.
		cashCouponHasNextPage = false;
		if(cashCouponBean!=null&&cashCouponBean.peachdata!=null){
			peachDescH5Url = cashCouponBean.peachdata.peachDescH5Url;
			peachFreeze.setText("即将到账："+cashCouponBean.peachdata.peachFreeze);
			peachTot.setText(cashCouponBean.peachdata.peachTot);
			if(cashCouponBean.peachdata.allCoupons!=null){
				// Page 1 replaces the list and later pages append, e.g. 20 items from page 1 plus
				// 20 from page 2 gives the fragment 40.
				if(cashCouponPageIndex==1){
					allCouponList.clear();
				}
				allCouponList.addAll(cashCouponBean.peachdata.allCoupons.data);
				cashCouponHasNextPage = cashCouponBean.peachdata.allCoupons.hasNext;
				mCashCouponFragment.setAllCouponList(allCouponList);
			}
		}
	}
	/**
	 * 获取积分失败
	 * */
	public void getCashCouponFailure(String msg){
	}
	
	/**
	 * 获取积分流水成功
	 * */
	public void getPeachRecodeSuccess(PeachRecodeBean peachRecodeBean){
		// Reset first so that a response without hasCoupons leaves no next history page.
		cashCouponHistoryHasNextPage = false;
		if(peachRecodeBean!=null&&peachRecodeBean.peachdata!=null
			&&peachRecodeBean.peachdata.hasCoupons!=null){
			if(peachRecodePageIndex==1){
				allPeachRecodeList.clear();
			}
			// The full accumulated list, not just this page, is handed to the history fragment.
			allPeachRecodeList.addAll(peachRecodeBean.peachdata.hasCoupons.data);
			cashCouponHistoryHasNextPage = peachRecodeBean.peachdata.hasCoupons.hasNext;
			mCashCouponHistoryFragment.setData(allPeachRecodeList);
		}
	}
	/**
	 * 获取积分流水失败
	 * */
	public void getPeachRecodeFailure(String msg){
	}
	
	@Override
	public void onProcessData(int action, Response data) {
		// The progress indicator is dismissed before the result is checked, so it closes on
		// success and on failure.
		dismissLodingProgress();
		VerificationUtil.checkResponse(data, this);
		switch (action) {
		case ACTION_GETCASHCOUPON:
			if(data.isSuccess()){
				getCashCouponSuccess((CashCouponBean)data);
			}else if(cashCouponPageIndex>1){
				cashCouponPageIndex--;
				cashCouponHasNextPage = true;
			}
			break;
		case ACTION_GETPEACHRECODE:
			if(data.isSuccess()){
				getPeachRecodeSuccess((PeachRecodeBean)data);
			}else if(peachRecodePageIndex>1){
				peachRecodePageIndex--;
				cashCouponHistoryHasNextPage = true;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public String getNetworkTag() {
		return MyPeachActivity.class.getName();
	}
	
	
	@Override
	public void onClick(View v) {
		if(v==cash_coupon_btn){
			setViewPagerTitleSelector(true);
			my_peach_viewpager.setCurrentItem(0);
		}else if(v==cash_history__btn){
			setViewPagerTitleSelector(false);
			my_peach_viewpager.setCurrentItem(1);
		}else if(v==peachFreeze){//冻结荔枝
			showFreezePeachDialog();
		}else if(v==peach_instructions){//荔枝说明
			// Ignored until a coupon response has supplied a non-empty link.
			if(peachDescH5Url!=null&&peachDescH5Url.length()>0){
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", peachDescH5Url);
				intent.putExtra("title", "积分说明");
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onPeachCashCouponRefresh() {
		// Both indexes go back to 1 so both success handlers clear their lists, and both lists
		// reload even though the refresh comes only from the coupon fragment.
		cashCouponPageIndex=1;//当前积分页
		peachRecodePageIndex=1;//当前积分历史页
		getCashCoupon();
		getPeachRecode();
	}
	@Override
	public void onNextPage(String flag) {
		// The flag picks which list to page; any other value does nothing.
		if("cashcoupon_nextpage".equals(flag)){
			if(cashCouponHasNextPage){
				// Cleared before the request, so a repeated call while it is in flight shows the
				// toast instead of skipping a page.
				cashCouponHasNextPage = false;
				cashCouponPageIndex++;
				getCashCoupon();;
			}else{
				ToastUtil.show(MyPeachActivity.this, "已经是最后一条了");
			}
		}else if("cashcouponhistory_nextpage".equals(flag)){
			if(cashCouponHistoryHasNextPage){
				// Same guard for the history list, using its own flag and index.
				cashCouponHistoryHasNextPage = false;
				peachRecodePageIndex++;
				getPeachRecode();
			}else{
				ToastUtil.show(MyPeachActivity.this, "已经是最后一条了");
			}
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		// Position 0 is the coupon tab; any other position is treated as history.
		if (position == 0) {
			setViewPagerTitleSelector(true);
		} else {
			setViewPagerTitleSelector(false);
		}
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	private void showFreezePeachDialog(){
		// Created on first use and reused afterwards.
		if(mFreezePeachDilog==null){
			mFreezePeachDilog = new FreezePeachDilog(this, R.style.CustomDialog);
		}
		mFreezePeachDilog.setCanceledOnTouchOutside(false);
		mFreezePeachDilog.show();
	}
	/**
	 * Dialog with a fixed layout; a click on either the title or the bottom button closes it.
	 */
	class FreezePeachDilog extends Dialog implements OnClickListener{
		private TextView dialog_peach_bottom_btn,dialog_peach_titile;

		public FreezePeachDilog(Context context, int theme) {
			super(context, theme);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState){
			super.onCreate(savedInstanceState);
			// 设置无标题
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_peach);
			dialog_peach_bottom_btn = (TextView) findViewById(R.id.dialog_peach_bottom_btn);
			dialog_peach_titile = (TextView) findViewById(R.id.dialog_peach_titile);
			dialog_peach_titile.setOnClickListener(this);
			dialog_peach_bottom_btn.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
}
