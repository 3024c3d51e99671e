/*
 * Reuses the store tab, but first loads the goods categories into the category bar; tapping a
 * category stores its id in categoryId and requests stores, which the parent's onConnection and
 * onProcessData then load and draw.
 */
package com.seldevan.mall.activitys.shop.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.bean.openshop.CategoryOpenShop;
import com.seldevan.mall.manager.service.openshop.HotGoodsService;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

/** Open-shop tab 2: the goods categories; a category lists the stores selling it, as in tab 1. */
public class SecondTabFragment extends FirstTabFragment {
	/**
	 * Request id for the category list, distinct from STORES.
	 */
	static final int CATEGORIES = 2;

	public static SecondTabFragment newInstance() {
		return new SecondTabFragment();
	}

	/**
	 * Left empty, so the category bar that the parent hides stays visible.
	 */
	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
		// Only the categories load at start; the stores wait for a category tap.
		requestWithoutArgs(CATEGORIES);
	}

	@Override
	public Object onConnection(int requestId, Object... params) throws VNullPointerException {
		// STORES requests fall through to the parent, which reads the categoryId set by the tap.
		return requestId == CATEGORIES ? new HotGoodsService().getCategory() : super.onConnection(requestId, params);
	}

	@Override
	public void onProcessData(int requestId, Object result) {
		if (requestId != CATEGORIES) {
			super.onProcessData(requestId, result);
			return;
		}
		LoadingDialog.dismiss();
		Response r = (Response) result;
		// On failure the bar is left as it was and no message is shown.
		if (r == null || !(r.obj instanceof CategoryOpenShop) || ((CategoryOpenShop) r.obj).data == null) return;
		LinearLayout bar = (LinearLayout) findView(R.id.open_shop_cates);
		bar.removeAllViews();
		for (final CategoryOpenShop.Category c : ((CategoryOpenShop) r.obj).data) {
			TextView t = row(c.name, new View.OnClickListener() {
				public void onClick(View v) {
					// Set before the request, so the parent's query uses this category.
					categoryId = c.id;
					requestWithoutArgs(STORES);
				}
			});
			bar.addView(t);
		}
	}
}
