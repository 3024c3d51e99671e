/*
 * Starts CustomerServiceActivity by class name from the product detail screen, with no extras.
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

/** The service tab opens the customer service list. */
public class ServiceClickListener implements View.OnClickListener {
	private final ProductDetailActivity activity;

	public ServiceClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Because the class is named by a string, a rename is not caught at compile time.
		activity.startActivity(new Intent().setClassName(activity, "com.seldevan.mall.activitys.CustomerServiceActivity"));
	}
}
