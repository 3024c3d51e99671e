/*
 * Copies the loaded goods detail's props into name/value BasicInfo entries and starts
 * BasicActivity with them under the extra "basic".
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Intent;
import android.view.View;

import com.seldevan.mall.manager.bean.GoodsDetailBean;
import com.seldevan.mall.manager.bean.product.BasicInfo;

import java.util.ArrayList;

/** The gift row opens the goods' basic information (its properties). */
public class GiftClickListener implements View.OnClickListener {
	private final ProductDetailActivity activity;

	public GiftClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Taps before the detail has loaded, or on goods without props, do nothing.
		// detailBean.data itself is assumed non-null.
		if (activity.detailBean == null || activity.detailBean.data.props == null) {
			return;
		}
		Intent intent = new Intent().setClassName(activity, "com.seldevan.mall.activitys.mall.product.BasicActivity");
		// Each Prop is copied field by field in its original order, so the target screen gets one
		// row per prop.
		ArrayList<BasicInfo> basic = new ArrayList<BasicInfo>();
		for (GoodsDetailBean.Prop p : activity.detailBean.data.props) {
			BasicInfo info = new BasicInfo();
			info.name = p.name;
			info.value = p.value;
			basic.add(info);
		}
		intent.putExtra("basic", basic);
		activity.startActivity(intent);
	}
}
