/*
 * Runs the join flow on YDetailActivity: it refuses until the rules are agreed to, then offers the
 * event's dates in a picker and passes the chosen date's id on to onJoinClicked.
 */
package com.seldevan.mall.activitys.yue;

import android.view.View;
import com.seldevan.mall.view.ActionDialog;
import com.seldevan.mall.manager.bean.yue.YPartyDateInfo;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** Join: after agreeing to the rules, the event date is picked (a date with places left), then the party is launched. */
public class JoinClickListener implements View.OnClickListener {
	private final YDetailActivity activity;

	public JoinClickListener(YDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Without agreement, a toast asks for it and no dialog opens.
		if (!activity.agreeRadio.isChecked()) {
			ToastUtil.show(activity, "请先阅读并同意活动规则");
			return;
		}
		// If the detail or its date list has not arrived yet, the tap does nothing.
		if (activity.detailInfo == null || activity.detailInfo.data == null || activity.detailInfo.data.partyDateList == null) return;
		final java.util.List<YPartyDateInfo> dates = activity.detailInfo.data.partyDateList;
		String[] items = new String[dates.size()];
		for (int i = 0; i < items.length; i++) {
			// Each label is the date plus the places left, limitednum minus used: 20 and 15 give
			// 5.
			items[i] = dates.get(i).date + "（剩余" + (dates.get(i).limitednum - dates.get(i).used) + "人）";
		}
		activity.actionDialog = new ActionDialog(activity, "选择活动日期", items, new ActionDialog.OnActionListener() {
			public void onAction(int which) {
				// The chosen date's id is stored in inviteCode before onJoinClicked runs.
				activity.inviteCode = dates.get(which).id;
				activity.onJoinClicked();
			}
		});
		activity.actionDialog.show();
	}
}
