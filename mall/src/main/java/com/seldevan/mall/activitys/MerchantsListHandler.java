/*
 * Applies the merchant list's paged results on the list screen, then lets the screen refresh its
 * state. A first page replaces the list, and a further page is appended to it. Error messages are
 * shown as toasts.
 */
package com.seldevan.mall.activitys;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.MerchantsInfo;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** MerchantsListActivity's pages: 4 a first page (replaces), 1 a further page (appended); 2, 3 error texts. */
public class MerchantsListHandler extends Handler {
	private final MerchantsListActivity activity;

	public MerchantsListHandler(MerchantsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if ((msg.what == 4 || msg.what == 1) && msg.obj instanceof MerchantsInfo) {
			MerchantsInfo page = (MerchantsInfo) msg.obj;
			// A first page, or any page when nothing is held yet, replaces the answer. For
			// example, page 1 with 10 items gives 10 rows, and a following what 1 with 10 more
			// gives 20 rows with total taken from the new page.
			if (msg.what == 4 || activity.merchantsInfo == null || activity.merchantsInfo.data == null) {
				activity.merchantsInfo = page;
			} else if (page.data != null) {
				// Appends in place, so the held data list must be modifiable.
				activity.merchantsInfo.data.addAll(page.data);
				activity.merchantsInfo.total = page.total;
			}
			activity.merchantAdapter.notifyDataSetChanged();
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
		// Runs for every message, errors included, so the screen can end its loading state.
		activity.showMerchants();
	}
}
