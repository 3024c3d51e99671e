/*
 * Takes the category load's reply on the main thread. A List replaces the activity's categories
 * and refreshes the grid; a String is toasted.
 */
package com.seldevan.mall.activitys.mall.product;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.product.Category;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.List;

/** CategoryActivity's replies: 1 the top-level categories, 2 an error text. */
public class CategoryHandler extends Handler {
	private final CategoryActivity activity;

	public CategoryHandler(CategoryActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 1 && msg.obj instanceof List) {
			// Unchecked cast: the elements are taken to be Category, which CategoryGridAdapter and
			// the click listener rely on.
			activity.categories = (List<Category>) msg.obj;
			activity.categoryAdapter.notifyDataSetChanged();
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
