/*
 * Lists merchant coupons page by page, either filtered by category and keyword or, when the
 * launching intent carries an ids string, fetched for those ids only. Requests go out through
 * requestData with an action code: onConnection runs the matching LifeService call, and
 * onProcessData hands each response to LoginActivity.handleResponse along with this activity's
 * handler and two codes per action. Without ids, the first load fetches categories for the
 * dropdown filter; with ids, it fetches coupons directly and the category bar is hidden. The
 * adapter's item count drives paging, and couponInfo, when set, gives the total used by
 * updateListState.
 */
package com.seldevan.mall.activitys.life;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.MerchantCategoryInfo;
import com.seldevan.mall.manager.bean.MerchantCouponInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.LifeService;
import com.seldevan.mall.view.CouponSelector;
import com.seldevan.mall.view.PageListListener;
import com.seldevan.mall.view.PageListView;
import com.seldevan.mall.view.PageCalculator;
import com.seldevan.mall.view.SearchListener;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.tencent.utils.Util;

// 优惠券
public class LifeCouponActivity extends BaseActivity implements View.OnClickListener,
		SearchListener, PageListListener {

	TextView totalText = null;
	private PageListView listView;

	CouponListAdapter adapter;
	CouponSelector couponSelector = null;

	private LifeService lifeService = new LifeService();

	private ListView dropdownList;
	CategoryDropdownAdapter dropdownAdapter;
	MerchantCategoryInfo categoryInfo = null;
	MerchantCouponInfo couponInfo = null;

	View overlay = null;
	PopupWindow popupWindow;
	String categoryId = null;
	private String keyword = null;
	private String ids;
	public static String idsExtraKey = "IDS";
	private View emptyView6 = null;

	private Handler handler = new CouponActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_coupon);
		ids = getIntent().getStringExtra(idsExtraKey);
		// The literal text "null" in the extra is treated the same as no ids.
		if (!Util.isEmpty(ids) && ids.equals("null")) {
			ids = null;
		}
		initViews();
		loadCategoriesOrCoupons();
	}

	@Override
	public Object onConnection(int action, Object... param)
			throws VNullPointerException {
		Response response = null;
		// Actions 1 and 3 both take a category id, a keyword and two Integers, and they share one
		// service call; action 2 takes nothing; action 25 takes only the ids string.
		switch (action) {
		case 1:
		case 3:
			response = lifeService.getMerchantCouponslist((String) param[0],
					(String) param[1], ((Integer) param[2]).intValue(),
					((Integer) param[3]).intValue());
			break;

		case 2:
			response = this.lifeService.getMerchantCategorylist();
			break;

		case 25:
			response = lifeService
					.getMerchantCouponslist((String) param[0]);
		}

		return response;

	}

	@Override
	public void onException(int action, BaseException ex) {
		 super.onException(action, ex);
	}

	@Override
	public void onProcessData(int action, Object data) {
		LoadingDialog.dismiss();
		// The loading dialog is dismissed first for every action, including unknown ones.
		switch (action) {
		case 25:
			LoginActivity.handleResponse(this, handler, (Response) data, 5, 6,
					R.string.http_connect_error);
			break;

		case 1:
			LoginActivity.handleResponse(this, handler, (Response) data, 3, 2,
					R.string.http_connect_error);
			break;
		case 2:
			LoginActivity.handleResponse(this, handler, (Response) data, 1, 7,
					R.string.http_connect_error);
			break;
		case 3:
			LoginActivity.handleResponse(this, handler, (Response) data, 4, 2,
					R.string.http_connect_error);
			break;

		default:
			break;

		}

	}

	private void initViews() {
		setTitleBarBackground(R.string.merchant_coupons);
		overlay = findViewById(R.id.overlay);
		// Category filtering and the title-bar filter callback are set up only in category mode;
		// with ids, the whole category bar is removed from the layout.
		if (TextUtils.isEmpty(ids)) {
			findViewById(R.id.categoryLayout).setOnClickListener(this);
			setTitle(getString(R.string.job_filter_box));
			setTitleBarRightListener(new CouponCallback(this));
		} else {
			findViewById(R.id.categoryLayout).setVisibility(View.GONE);
		}
		emptyView6 = findViewById(R.id.emptyView6);
		totalText = (TextView) findViewById(R.id.couponText1);
		adapter = new CouponListAdapter(this);
		listView = (PageListView) this.findViewById(R.id.LinearLayout01);
		listView.setPageListListener(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new CouponItemClickListener(this));
	}

	/**
	 * The stub is inflated on first use, and the field then holds the inflated view, so later
	 * calls skip inflating. A non-null listener only makes the button visible with buttonTitle as
	 * its text.
	 */
	private void setEmptyState(boolean isEnable, String message, int imageId,
			String buttonTitle, View.OnClickListener listener) {
		if (isEnable) {
			if (emptyView6 instanceof ViewStub) {
				emptyView6 = ((ViewStub) emptyView6).inflate();
			}
			((TextView) emptyView6.findViewById(R.id.tvMessage))
					.setText(message);
			ImageView image = (ImageView) emptyView6.findViewById(R.id.iv_icon);
			Button emptyViewButton = (Button) emptyView6.findViewById(R.id.empty_view_btn);
			image.setImageResource(imageId);
			if (listener != null) {
				emptyViewButton.setText(buttonTitle);
				emptyViewButton.setVisibility(View.VISIBLE);
			} else {
				emptyViewButton.setVisibility(View.GONE);
			}
			emptyView6.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView6.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	private void loadCategoriesOrCoupons() {

		// Category mode fetches the category list first (action 2), while ids mode fetches its
		// coupons at once (action 25).
		if (TextUtils.isEmpty(ids)) {
			requestWithoutArgs(2);
		} else {
			requestData(25, ids);
		}

	}

	final void loadNextPage() {
		// Page size is fixed at 20, and the page number is derived from how many items the adapter
		// already holds.
		requestData(1, categoryId, keyword, Integer.valueOf(PageCalculator
				.nextPage(adapter.getCount(), 20)),
				Integer.valueOf(20));
	}

	/**
	 * With no couponInfo, the list is told its total is 0 and the empty view stays removed.
	 * Otherwise the total comes from couponInfo, and the no-result message shows only when the
	 * adapter holds nothing.
	 */
	final void updateListState() {
		removeEmptyView();
		if (couponInfo == null) {
			listView.setTotalCount(0);
			listView.updateMode();
		} else {
			listView.setTotalCount(couponInfo.total);
			listView.updateMode();
			if (adapter.getCount() > 0) {
				setEmptyState(false, getText(R.string.refresh_nothing)
						.toString(), R.drawable.no_wifi, null, null);
			} else {
				setEmptyState(true, getText(R.string.job_have_no_search_result)
						.toString(), R.drawable.no_wifi, null, null);
			}
		}

	}

	private View getDropdownView() {
		// The dropdown list and its adapter are built once and reused every time the dropdown is
		// shown again.
		if (dropdownList == null) {
			dropdownAdapter = new CategoryDropdownAdapter(this);
			dropdownList = (ListView) getLayoutInflater().inflate(
					R.layout.dropdown_listview, null);
			dropdownList.setBackgroundColor(Color.WHITE);
			dropdownList.setAdapter(dropdownAdapter);
			dropdownList
					.setOnItemClickListener(new CategoryItemClickListener(this));
		}
		return dropdownList;
	}

	private void showDropdown() {
		View view = getDropdownView();
		if (view != null) {
			// The popup is also created once; a background drawable is set so that touches outside
			// it can dismiss it.
			if (popupWindow == null) {
				popupWindow = new PopupWindow(view,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setAnimationStyle(R.style.SelectorPopupWindow);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setTouchable(true);
				popupWindow
						.setOnDismissListener(new PopupDismissListener(this));
			}
			// The overlay is made visible before the popup opens under the category bar.
			overlay.setVisibility(View.VISIBLE);
			popupWindow.showAsDropDown(findViewById(R.id.categoryLayout));
			popupWindow.update();
		}

	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.categoryLayout:
				showDropdown();
				break;
			}
		}
	}

	final Context getContext() {
		return this;
	}

	@Override
	public void requestPage(int index) {
		requestData(1, categoryId, keyword,
				Integer.valueOf(index), Integer.valueOf(20));
	}

	@Override
	public void applyFilter(String searchWord, String title) {
		if (!Util.isEmpty(title)) {
			setTitle(title);
		}
		if (searchWord != null) {
			this.keyword = searchWord;
		} else {
			this.keyword = null;
		}
		// Until a new response sets couponInfo again, updateListState treats the total as 0.
		this.couponInfo = null;
		loadNextPage();

	}

	@Override
	public int getLoadedCount() {

		return adapter.getCount();
	}

	@Override
	public void loadMore() {
		if (TextUtils.isEmpty(ids)) {
			// Reloads everything shown so far as one page: page 1 with a size equal to the loaded
			// count, e.g. 40 loaded items request page 1 of size 40. In ids mode, the whole id set
			// is fetched again.
			requestData(3, categoryId, keyword, 1, adapter.getCount());
		} else {
			requestData(25, ids);
		}

	}
}
