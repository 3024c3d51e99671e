package com.seldevan.mall.activitys.mall.product;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

/** The params tab opens the goods' parameters. */
public class ParamClickListener implements View.OnClickListener {
	private final ProductDetailActivity activity;

	public ParamClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.detailBean == null || activity.detailBean.data.params == null) {
			return;
		}
		Intent intent = new Intent().setClassName(activity, "com.seldevan.mall.activitys.mall.product.ProductDetailParamActivity");
		intent.putExtra("params", (Serializable) new ArrayList<Object>(activity.detailBean.data.params));
		activity.startActivity(intent);
	}
}
