/*
 * Copies the loaded goods detail's params into name/value BasicInfo entries and starts
 * ProductDetailParamActivity with them under the extra "params".
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Intent;
import android.view.View;

import com.seldevan.mall.manager.bean.GoodsDetailBean;
import com.seldevan.mall.manager.bean.product.BasicInfo;

import java.util.ArrayList;

/** The params tab opens the goods' parameters. */
public class ParamClickListener implements View.OnClickListener {
	private final ProductDetailActivity activity;

	public ParamClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Taps before the detail has loaded, or on goods without params, do nothing.
		// detailBean.data itself is assumed non-null.
		if (activity.detailBean == null || activity.detailBean.data.params == null) {
			return;
		}
		Intent intent = new Intent().setClassName(activity, "com.seldevan.mall.activitys.mall.product.ProductDetailParamActivity");
		// Each Param is copied field by field in its original order, giving one parameter row per
		// entry.
		ArrayList<BasicInfo> params = new ArrayList<BasicInfo>();
		for (GoodsDetailBean.Param p : activity.detailBean.data.params) {
			BasicInfo info = new BasicInfo();
			info.name = p.name;
			info.value = p.value;
			params.add(info);
		}
		intent.putExtra("params", params);
		activity.startActivity(intent);
	}
}
