/*
 * Applies points-list results to MyScoreActivity. Every result first ends pull-to-refresh and
 * clears the loading-more flag. A page result then updates the total, fills integralList and
 * advances page, while an error shows its text.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.integral.IntegralDataResult;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** MyScoreActivity's results: 44 the first page again (replace), 33 the next page (append), 2 an error. */
public class MyScoreHandler extends Handler {
	private final MyScoreActivity activity;

	public MyScoreHandler(MyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		// Done before the code check, so an error also stops the spinner and lets another load
		// start.
		activity.stopRefresh();
		activity.loadingMore = false;
		if ((msg.what == 33 || msg.what == 44) && msg.obj instanceof IntegralDataResult) {
			IntegralDataResult.IntegralData data = ((IntegralDataResult) msg.obj).data;
			if (msg.what == 44) {
				// Only the refresh result clears the list, so a load-more result is appended to
				// the rows already shown.
				activity.integralList.clear();
			}
			if (data != null) {
				activity.scoreTotalView.setText(data.totalPoint);
				if (data.listTxn != null && !data.listTxn.isEmpty()) {
					activity.integralList.addAll(data.listTxn);
					// page advances only when rows came back, so an empty page is asked for again
					// next time.
					activity.page++;
				}
				// A full page of 20 or more rows, such as 20, allows pulling up for more; 19 or
				// fewer, or none, leaves only pull from the start.
				activity.listView.setMode(data.listTxn != null && data.listTxn.size() >= 20
						? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
			}
			// Called even when data is null, so a 44 without data still shows the cleared list.
			activity.adapter.notifyDataSetChanged();
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
