/*
 * Builds the account tab from a fixed menu table and fills in the member's name, masked phone and
 * order counts. initViews inflates one row per MENU entry, and each row opens its activity by
 * class name. onResume, and any activity that returns a result, redraw the user text and send
 * request 1 silently. Request 1 is answered by onConnection, which asks UserService for the order
 * counts. Its result is handled by onProcessData, which writes the counts only when the response
 * is a successful OrderCountInfo with data.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.fragments.base.BaseFragment;
import com.seldevan.mall.manager.bean.OrderCountInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.Utils;

/**
 * "我的" tab: the member's name and phone, the order counts from the server (request 1), and the
 * entries to orders, coupons, cards, favourites, addresses, points, profile and settings.
 */
public class AccountFragment extends BaseFragment {
	/**
	 * Prefix joined to each MENU target to form a full class name: "account.VipCardActivity" lands
	 * in the account subpackage, while "MyCouponActivity" stays directly under activitys.
	 */
	private static final String PKG = "com.seldevan.mall.activitys.";
	/**
	 * Each pair is the label shown, then the class name relative to PKG; the order of this table
	 * is the order of the rows on screen.
	 */
	private static final String[][] MENU = { { "我的订单", "account.OrderMenuListActivity" },
			{ "我的优惠券", "MyCouponActivity" }, { "我的会员卡", "account.VipCardActivity" },
			{ "我的收藏", "account.MyCollectActivity" }, { "收货地址", "account.AddressManagerActivity" },
			{ "我的积分", "MyIntegralActivity" }, { "个人资料", "account.UserInfoActivity" },
			{ "设置", "account.SettingsActivity" }, { "关于我们", "account.AboutActivity" } };
	private TextView nameText, orderCountText;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_account;
	}

	@Override
	public void initViews() {
		setTitleText(R.string.account_title);
		hideRightAndBackImageView();
		nameText = (TextView) findView(R.id.account_name);
		orderCountText = (TextView) findView(R.id.account_order_count);
		LinearLayout menu = (LinearLayout) findView(R.id.account_menu);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (final String[] item : MENU) {
			TextView row = (TextView) inflater.inflate(R.layout.item_account_menu, menu, false);
			row.setText(item[0]);
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					// The class is named by a string, so a misspelt MENU entry compiles and only
					// fails when that row is tapped.
					intent.setClassName(getActivity(), PKG + item[1]);
					// Every entry uses request code 101; onActivityResult ignores the code and
					// refreshes whatever screen returned.
					startActivityForResult(intent, 101);
				}
			});
			menu.addView(row);
		}
	}

	private void showUser() {
		UserInfoManager user = UserInfoManager.getInstance(getActivity());
		// Prefers the profile's name and falls back to the login user name when the profile is
		// missing or its name is empty.
		String name = user.getUserInfoData() != null && !Utils.isNull(user.getUserInfoData().name)
				? user.getUserInfoData().name : user.getUserName();
		// An empty name also drops the two-space separator, leaving only the masked phone.
		nameText.setText((Utils.isNull(name) ? "" : name + "  ") + mask(user.getMobile()));
	}

	@Override
	public void onResume() {
		super.onResume();
		showUser();
		requestSilently(1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Skips the refresh when a result arrives after the fragment has left its activity, when
		// getActivity would give nothing to build views with.
		if (isAdded()) {
			showUser();
			requestSilently(1);
		}
	}

	@Override
	public Object onConnection(int requestId, Object... params) throws VNullPointerException {
		return new UserService().getOrderCount();
	}

	@Override
	public void onProcessData(int requestId, Object result) {
		Response r = (Response) result;
		// Any failure, wrong payload or missing data leaves the previous counts on screen.
		if (r != null && r.isSuccess && r.obj instanceof OrderCountInfo && ((OrderCountInfo) r.obj).data != null) {
			OrderCountInfo.OrderCountData d = ((OrderCountInfo) r.obj).data;
			orderCountText.setText(getString(R.string.account_order_counts, nz(d.obligationQuantity),
					nz(d.notShippedQuantity), nz(d.notReceiveQuantity)));
		}
	}

	/**
	 * With eleven or more characters it keeps the first three and everything from index 7, e.g.
	 * 12345678901 becomes 123****8901. Shorter numbers are shown as they are, and null becomes
	 * empty.
	 */
	private static String mask(String phone) {
		return phone == null || phone.length() < 11 ? (phone == null ? "" : phone)
				: phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * A missing or empty count is shown as 0.
	 */
	private static String nz(String s) {
		return Utils.isNull(s) ? "0" : s;
	}
}
