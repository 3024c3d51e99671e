/*
 * Main-thread handler for the service list's replies. It always closes the loading dialog, then
 * resets the loading flag, replaces the list on success or toasts error text, and finally updates
 * the empty view.
 */
package com.seldevan.mall.activitys;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.authorize.CustomerListResult;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** CustomerServiceListActivity: 33 the first load, 234 a search (both replace the list); 23/24 errors. */
public class CustomerServiceListHandler extends Handler {
	private final CustomerServiceListActivity activity;

	public CustomerServiceListHandler(CustomerServiceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		// With no dataList there is nothing to fill, so the reply is ignored once the dialog is
		// closed.
		if (activity.isFinishing() || activity.dataList == null) {
			return;
		}
		activity.loadingFlag = false;
		if (msg.what == 33 || msg.what == 234) {
			// Clearing first makes both success codes replace the list rather than append to it. A
			// result with null data leaves the list empty.
			activity.clearList();
			CustomerListResult r = (CustomerListResult) msg.obj;
			if (r.data != null) {
				activity.dataList.addAll(r.data);
			}
			activity.listAdapter.notifyDataSetChanged();
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
		// Runs for success and error alike, so the empty view always matches the final list.
		activity.updateEmptyView();
	}
}
