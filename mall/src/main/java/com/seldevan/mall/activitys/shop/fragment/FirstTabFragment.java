/*
 * Loads the stores near the app's current location and draws them into a LinearLayout: each store
 * is a red header row that opens its store page, followed by one row per goods item that opens
 * that item's detail. The request runs through the base fragment's onConnection, and its result
 * comes back in onProcessData, which rebuilds the whole list each time. categoryId is the one
 * piece of state shared with the subclass, which sets it before asking for stores again.
 */
package com.seldevan.mall.activitys.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.shop.ShopStoreDetailActivity;
import com.seldevan.mall.activitys.shop.adapter.HotGoodsAdapter;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.fragments.base.BaseFragment;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.bean.openshop.HotGoodsOpenShop;
import com.seldevan.mall.manager.service.openshop.HotGoodsService;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** Open-shop tab 1: the nearby stores with their hot goods (a store opens its page, a goods item its detail). */
public class FirstTabFragment extends BaseFragment {
	/**
	 * Request id passed to requestWithoutArgs for the store list.
	 */
	static final int STORES = 1;
	/** The category the stores are listed for (null = all). */
	String categoryId;

	public static FirstTabFragment newInstance() {
		return new FirstTabFragment();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_open_shop_tab;
	}

	@Override
	public void initViews() {
		// The category bar is hidden here; the category tab overrides this method and keeps the
		// bar visible.
		findView(R.id.open_shop_cates).setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		requestWithoutArgs(STORES);
	}

	@Override
	public Object onConnection(int requestId, Object... params) throws VNullPointerException {
		BaseApplication app = BaseApplication.getInstance();
		// The request id is ignored: every request here asks for the first page of 20 stores at
		// BaseApplication's latitude and longitude, filtered by categoryId.
		return new HotGoodsService().getHotStoreList(null, app.latitude, app.longitude, null, null, categoryId, null, 1, 20);
	}

	@Override
	public void onProcessData(int requestId, Object result) {
		// The loading dialog closes first, so it also goes away on failure.
		LoadingDialog.dismiss();
		Response r = (Response) result;
		// A null response shows a fixed failure text; a failed or wrong-typed response shows the
		// server's error message.
		if (r == null || !r.isSuccess || !(r.obj instanceof HotGoodsOpenShop)) {
			ToastUtil.show(context, r == null ? "加载失败" : r.errorMessage);
			return;
		}
		LinearLayout list = (LinearLayout) findView(R.id.open_shop_list);
		// Old rows are removed, so a new load, such as one after a category pick, replaces the
		// list instead of adding to it.
		list.removeAllViews();
		HotGoodsOpenShop stores = (HotGoodsOpenShop) r.obj;
		// When there are no stores, one placeholder row with no tap action is shown.
		if (stores.data == null || stores.data.isEmpty()) {
			list.addView(row("附近暂无门店", null));
			return;
		}
		for (final HotGoodsOpenShop.HotGoodsInfo s : stores.data) {
			// The header text is the store name and the distance, separated by two spaces.
			TextView name = row(s.storeName + "  " + s.distance, new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(context, ShopStoreDetailActivity.class).putExtra("storeId", s.storeId));
				}
			});
			name.setTextColor(Color.rgb(0xE4, 0x39, 0x3C));
			list.addView(name);
			// A store without goods keeps only its header row.
			if (s.goods == null) continue;
			for (final HotGoodsOpenShop.HotGoodsData g : s.goods) {
				list.addView(row(g.name + "\n￥" + g.price, new View.OnClickListener() {
					public void onClick(View v) { HotGoodsAdapter.open(context, s.storeId, g.id); }
				}));
			}
		}
	}

	/**
	 * Builds one padded row of dark text; a null listener gives a row that does nothing when
	 * tapped.
	 */
	TextView row(String text, View.OnClickListener l) {
		TextView t = new TextView(context);
		t.setPadding(24, 16, 24, 16);
		t.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		t.setText(text);
		t.setOnClickListener(l);
		return t;
	}
}
