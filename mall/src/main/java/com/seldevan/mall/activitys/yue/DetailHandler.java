/*
 * Applies YDetailActivity's background results on the main thread, dispatching on msg.what and on
 * the object's type. Code 2 carries either an event detail or an order detail, both redrawn by
 * updateDetailView; code 5 switches the screen to the launched order. Member info and share text
 * each lead back into sharing or joining. Any other String is shown as a toast.
 */
package com.seldevan.mall.activitys.yue;

import android.os.Handler;
import android.os.Message;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.seldevan.mall.manager.bean.user.UserInfo;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.manager.bean.yue.YDetailInfo;
import com.seldevan.mall.manager.bean.yue.YOrderDetailInfo;
import com.seldevan.mall.manager.bean.yue.YLaunchPartyResultInfo;
import com.seldevan.mall.manager.bean.yue.YShareMessageInfo;

/** YDetailActivity: 2 = the event (or order) detail, 5 = launched (the order shows with its invite number), 7 = shared, 101 = member info, 103 = the share text; odd codes = failed. */
public class DetailHandler extends Handler {
	private final YDetailActivity activity;

	public DetailHandler(YDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) return;
		// Both detail kinds share code 2; the object's type decides which field is filled.
		if (msg.what == 2 && msg.obj instanceof YDetailInfo) {
			activity.detailInfo = (YDetailInfo) msg.obj;
			activity.updateDetailView();
		} else if (msg.what == 2 && msg.obj instanceof YOrderDetailInfo) {
			activity.orderDetail = (YOrderDetailInfo) msg.obj;
			activity.updateDetailView();
		} else if (msg.what == 5 && msg.obj instanceof YLaunchPartyResultInfo) {
			YLaunchPartyResultInfo.PartyResult r = ((YLaunchPartyResultInfo) msg.obj).data;
			if (r != null && r.message != null) ToastUtil.show(activity, r.message);
			// Type 1 marks the screen as showing an order from now on.
			activity.detailType = 1;
			activity.orderId = r == null ? null : r.orderNo;
			// The order number is also written into the intent, so later reads of its "orderId"
			// extra see the new order; a null result leaves both values null.
			activity.getIntent().putExtra("orderId", activity.orderId);
			activity.updateStatusView();
		} else if (msg.what == 101 && msg.obj instanceof UserInfo) {
			UserInfoManager.getInstance(activity).setUserInfoData(((UserInfo) msg.obj).data);
			// With the member info saved, the action that needed it continues: sharing if an order
			// detail is loaded, otherwise joining.
			if (activity.orderDetail != null) activity.shareDetail();
			else activity.onJoinClicked();
		} else if (msg.what == 103 && msg.obj instanceof YShareMessageInfo) {
			// The share text is kept, and sharing is tried again with it.
			activity.shareMessage = ((YShareMessageInfo) msg.obj).data;
			activity.shareDetail();
		} else if (msg.what == 7) {
			// Code 7 only resets the sharing flag; nothing is redrawn.
			activity.sharing = false;
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
