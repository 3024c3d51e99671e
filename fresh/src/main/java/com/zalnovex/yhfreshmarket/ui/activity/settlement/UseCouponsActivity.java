/*
 * Lets the shopper pick a listed coupon, type in a coupon code, or drop the coupon for the current
 * settlement, then hands the server's recalculated settlement back to the caller. onCreate reads
 * shopId, buyType and the applied coupon from the launching Intent, builds the expandable list,
 * then requests the coupon list. The reply fills the group titles and per-group item lists that
 * the adapter reads. Tapping a coupon or sending a typed code issues the apply request, and the
 * not-use row issues the cancel request; every reply returns through onProcessData, keyed by the
 * ACTION_ constants. When either request succeeds, the activity returns RESULT_OK with the new
 * settlement and closes.
 */
package com.zalnovex.yhfreshmarket.ui.activity.settlement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;
import com.zalnovex.yhfreshmarket.manager.bean.settlement.GetCouponBean;
import com.zalnovex.yhfreshmarket.manager.presenter.GetCouponsPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.UseCouponsPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.settlement.adapter.AdapterCouponList;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

import java.util.ArrayList;
import java.util.List;

public class UseCouponsActivity extends BaseSwipeDismissActivity implements View.OnClickListener {

	private Context mContext;

	private ExpandableListView listview_use_coupons;
	private AdapterCouponList mAdapterCouponList;
	/**
	 * Outer list holds one entry per group and lines up by index with couponGroupList;
	 * getCouponsSuccess replaces this list and hands it to the adapter, while couponGroupList is
	 * appended to in place.
	 */
	private List<List<GetCouponBean.Items>> couponItemList = new ArrayList<List<GetCouponBean.Items>>();
	private List<String> couponGroupList = new ArrayList<String>();

	/**
	 * Request codes passed with each network task and matched in onProcessData to pick the reply
	 * handler.
	 */
	private static final int ACTION_NOTUSECOUPONS = 0;
	private static final int ACTION_USECOUPONS = 1;
	private static final int ACTION_GETCOUPONS = 2;
	private LinearLayout enmpty_layout_txt;
	private EditText edit_use_coupons;
	private Button btn_use_coupons_send;
	private RelativeLayout not_use_coupon;
	/**
	 * The trimmed text of the input box replaces this default before the typed-code request is
	 * sent; child taps send the tapped item's own code instead.
	 */
	private String code = "CL3392BB00027C0A87";
	private String buyType = "normal";
	private String couponType = "in";
	private String source = "android";
	private String shopId = "";
	private SettleAccountsBean.Coupon mCoupon;

	/**
	 * Result extra keys read by the caller; USECOUPONS_RESULT carries the settlement returned by
	 * the server and USECOUPONS_FLAG is always true on success.
	 */
	public static final String USECOUPONS_RESULT = "usecoupons_result";
	public static final String USECOUPONS_FLAG = "usecoupons_flag";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		initView();
		initPresenter();
	}

	@Override
	public String getNetworkTag() {
		return UseCouponsActivity.class.getName();
	}

	public void initContentView() {
		setContentView(R.layout.activity_use_coupons);
		mContext = this;
		// getStringExtra returns null when an extra is missing, and that null overwrites the
		// field's default, buyType's "normal" included.
		shopId = getIntent().getStringExtra("shopId");
		mCoupon = (SettleAccountsBean.Coupon) getIntent().getSerializableExtra("useCoupon");
		buyType = getIntent().getStringExtra("buyType");

		listview_use_coupons = (ExpandableListView) findViewById(R.id.listview_use_coupons);
		enmpty_layout_txt = (LinearLayout) findViewById(R.id.enmpty_layout_txt);
		edit_use_coupons = (EditText) findViewById(R.id.edit_use_coupons);
		btn_use_coupons_send = (Button) findViewById(R.id.btn_use_coupons_send);
		not_use_coupon = (RelativeLayout) findViewById(R.id.not_use_coupon);
		mAdapterCouponList = new AdapterCouponList(mContext, couponGroupList, couponItemList);
		// The applied coupon lets the adapter highlight the row whose code matches it.
		mAdapterCouponList.setCoupon(mCoupon);
		listview_use_coupons.setGroupIndicator(null);

		// Returning true consumes group clicks, so groups stay expanded once getCouponsSuccess has
		// expanded them.
		listview_use_coupons.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});

		listview_use_coupons.setAdapter(mAdapterCouponList);
		btn_use_coupons_send.setOnClickListener(this);
		not_use_coupon.setOnClickListener(this);

		// The adapter marks unavailable rows as not selectable, so taps that reach here apply an
		// available coupon directly, through connection rather than the connectionWithProgress
		// call onClick uses.
		listview_use_coupons.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				if (couponItemList != null && couponItemList.get(groupPosition) != null && couponItemList.get(groupPosition).size() > childPosition - 1) {
					GetCouponBean.Items itemData = couponItemList.get(groupPosition).get(childPosition);
					if (itemData != null)
						connection(ACTION_USECOUPONS, UseCouponsPresenter.getUseCouponsNetTask(itemData.code, shopId, buyType, couponType, source));
				}
				return false;
			}
		});

	}

	public void initView() {
		setTopBarTitle("使用优惠券", getResources().getColor(R.color.color_2));
		setTopBarBackgroundColor(getResources().getColor(R.color.white));
		setTopBarLeftButton(R.drawable.titile_bar_left_icon);
		setTopBarRightButton("", getResources().getColor(R.color.red), null);
	}

	private void initPresenter() {
		initData();
	}

	/**
	 * The loading animation shown here is hidden by getCouponsSuccess or getCouponsFailure; the
	 * error view's retry also re-enters here.
	 */
	private void initData() {
		showLoadViewAnimation(R.string.view_loading);
		connection(ACTION_GETCOUPONS, GetCouponsPresenter.getCouponsNetTask(shopId, buyType, source));
	}

	@Override
	public void onClick(View view) {
		// Only the send button and the not-use row register this listener, so the else branch
		// handles the not-use row.
		if (view == btn_use_coupons_send) {
			// Blank input only shows a toast and sends no request.
			if (edit_use_coupons.getText() == null || Utils.isNull(edit_use_coupons.getText().toString())) {
				Toast.makeText(mContext, "请输入优惠码！", Toast.LENGTH_SHORT).show();
			} else {
				code = edit_use_coupons.getText().toString().trim();
				connectionWithProgress(ACTION_USECOUPONS, UseCouponsPresenter.getUseCouponsNetTask(code, shopId, buyType, couponType, source));
			}
		} else
			connectionWithProgress(ACTION_NOTUSECOUPONS, UseCouponsPresenter.getNotUseCouponsNetTask(shopId, buyType, source));

	}

	private void closeInputMethod() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	@Override
	public void onProcessData(int action, Response data) {
		super.onProcessData(action, data);
		// The response is checked before dispatch; apply and cancel replies are both cast to
		// SettleAccountsBean, and the list reply to GetCouponBean.
		VerificationUtil.checkResponse(data, this);
		switch (action) {
			case ACTION_NOTUSECOUPONS:
				if (data.isSuccess()) {
					notUseCouponsSuccess((SettleAccountsBean) data);
				} else {
					notUseCouponsFailure(data.getErrorMessage());
				}
				break;
			case ACTION_USECOUPONS:
				if (data.isSuccess()) {
					useCouponsSuccess((SettleAccountsBean) data);
				} else {
					useCouponsFailure(data.getErrorMessage());
				}
				break;
			case ACTION_GETCOUPONS:
				if (data.isSuccess()) {
					getCouponsSuccess(((GetCouponBean) data).data);
				} else {
					getCouponsFailure(data.getErrorMessage());
				}
				break;

		}
	}

	/**
	 * The caller receives RESULT_OK with the flag and the settlement extras, and this screen then
	 * finishes.
	 */
	public void useCouponsSuccess(SettleAccountsBean settleAccountsData) {
		try {
			dismissLodingProgress();
			Toast.makeText(mContext, "优惠券使用成功！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra(USECOUPONS_FLAG, true);
			intent.putExtra(USECOUPONS_RESULT, settleAccountsData);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	public void useCouponsFailure(String result) {
		try {
			dismissLodingProgress();
			Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	private void getCouponsSuccess(GetCouponBean.Data dataList) {
		try {
			hideLoadViewAnimation();
			if (mAdapterCouponList == null) {
				return;
			}
			// A fresh outer list is built and group titles are appended in the same order, so
			// index 0 holds the available coupons when any exist.
			couponItemList = new ArrayList<List<GetCouponBean.Items>>();
			// The empty-state view shows whenever no available coupons exist, even if unavailable
			// ones do.
			if (!Utils.isNull(dataList.availableItems) && dataList.availableItems.size() > 0) {
				couponItemList.add(dataList.availableItems);
				couponGroupList.add("选择可用优惠券");
				enmpty_layout_txt.setVisibility(View.GONE);
			} else {
				enmpty_layout_txt.setVisibility(View.VISIBLE);
			}
			if (!Utils.isNull(dataList.unableItems) && dataList.unableItems.size() > 0) {
				couponItemList.add(dataList.unableItems);
				couponGroupList.add("不可用优惠券");
				// Tells the adapter an unavailable group exists; getChildType then greys out the
				// second group, or the only group if no available group was added.
				mAdapterCouponList.setmCouponStatus(true);
			}
			mAdapterCouponList.setmCouponItemList(couponItemList);
			mAdapterCouponList.setmCouponGroupList(couponGroupList);
			mAdapterCouponList.notifyDataSetChanged();

			// Expands each group so every coupon is visible at once.
			for (int i = 0; i < couponItemList.size(); i++) {
				listview_use_coupons.expandGroup(i);
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	private void getCouponsFailure(String result) {
		try {
			hideLoadViewAnimation();
			// The retry action re-runs initData, which shows the loading animation again and
			// refetches.
			showErrorWithRetry(R.drawable.empty_nofinding, result + "\n请点击重试", new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					initData();
				}
			});
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	/**
	 * Same result contract as useCouponsSuccess, carrying the settlement returned by the cancel
	 * request.
	 */
	public void notUseCouponsSuccess(SettleAccountsBean mSettleAccountsBean) {
		dismissLodingProgress();
		Toast.makeText(mContext, "取消使用优惠券", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		intent.putExtra(USECOUPONS_FLAG, true);
		intent.putExtra(USECOUPONS_RESULT, mSettleAccountsBean);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void notUseCouponsFailure(String result) {
		dismissLodingProgress();
		Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
	}

}
