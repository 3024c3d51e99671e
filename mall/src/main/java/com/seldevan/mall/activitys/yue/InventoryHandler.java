/*
 * Applies YInventoryActivity's load results: a page of events goes to onInventoryLoaded,
 * categories replace the filter's list, and anything else ends the list's refresh and load-more
 * states and may show the empty view and a toast.
 */
package com.seldevan.mall.activitys.yue;

import android.os.Handler;
import android.os.Message;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.seldevan.mall.manager.bean.yue.YCategoryInfo;

/** YInventoryActivity: 2 = a page of events, 5 = the categories (for the category filter); 3/6 = failed. */
public class InventoryHandler extends Handler {
	private final YInventoryActivity activity;

	public InventoryHandler(YInventoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading indicator is dismissed before the finishing check, so it closes for every
		// message.
		activity.dismissLoading();
		if (activity.isFinishing()) return;
		if (msg.what == 2) {
			activity.emptyLayout.setVisibility(android.view.View.GONE);
			activity.onInventoryLoaded(msg.obj);
		} else if (msg.what == 5 && msg.obj instanceof YCategoryInfo && ((YCategoryInfo) msg.obj).data != null) {
			activity.categories.clear();
			// The list is cleared and refilled in place, so anything holding this list sees the
			// new categories.
			activity.categories.addAll(((YCategoryInfo) msg.obj).data);
		} else {
			// Any other code, including a categories message without data, ends both pull states.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// Only code 3 shows the empty view.
			if (msg.what == 3) activity.emptyLayout.setVisibility(android.view.View.VISIBLE);
			if (msg.obj instanceof String) ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
