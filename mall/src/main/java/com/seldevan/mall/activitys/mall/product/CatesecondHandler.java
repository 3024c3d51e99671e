/*
 * Receives the category tree for one parent as a LinkedHashMap from each category to its children.
 * An empty map shows the empty view with the no_msg_warn text. Otherwise the parent list is
 * filled, and a String reply is toasted.
 */
package com.seldevan.mall.activitys.mall.product;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.product.Category;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;

/** CatesecondActivity's replies: 1 the categories under the parent with their children, 2 an error text. */
public class CatesecondHandler extends Handler {
	private final CatesecondActivity activity;

	public CatesecondHandler(CatesecondActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 1 && msg.obj instanceof LinkedHashMap) {
			// A LinkedHashMap keeps insertion order, so its keys come back in the same order each
			// time they are walked.
			activity.categoryMap = (LinkedHashMap<Category, List<Category>>) msg.obj;
			if (activity.categoryMap.isEmpty()) {
				activity.showEmptyViewWithAction(activity.getString(R.string.no_msg_warn), null, null);
			} else {
				activity.showParentCategories();
			}
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
