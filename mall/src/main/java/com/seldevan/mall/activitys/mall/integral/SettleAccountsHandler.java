/*
 * Handles the points checkout's replies on the main thread. The address reply fills mAddrInfo, and
 * a finished exchange opens the success screen and closes checkout. Fresh member info is saved
 * through UserInfoManager before submitOrder runs again. Any other what with a String obj is
 * toasted.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.AddressInfo;
import com.seldevan.mall.manager.bean.user.UserInfo;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** IntegralSettleAccountsActivity: 1 the addresses, 2 the gift exchanged (on to the success screen), 101 the
 * member info (then the order is submitted again); 0, 3, 102 errors. */
public class SettleAccountsHandler extends Handler {
	private final IntegralSettleAccountsActivity activity;

	public SettleAccountsHandler(IntegralSettleAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) return;
		switch (msg.what) {
		case 1:
			// Anything but an AddressInfo leaves mAddrInfo null before refreshAddressList runs, so
			// a bad reply does not keep an older receiver.
			activity.mAddrInfo = msg.obj instanceof AddressInfo ? (AddressInfo) msg.obj : null;
			activity.refreshAddressList();
			break;
		case 2:
			activity.startActivity(new Intent(activity, IntegralPaySuccessActivity.class));
			// Finishing checkout after starting the success screen keeps Back from returning to an
			// order already exchanged.
			activity.finish();
			break;
		case 101:
			if (msg.obj instanceof UserInfo && ((UserInfo) msg.obj).data != null) {
				UserInfoManager.getInstance(activity).setUserInfoData(((UserInfo) msg.obj).data);
				// Resubmits only after the member info is stored; a reply without data stops here
				// with no resubmit and no toast.
				activity.submitOrder();
			}
			break;
		default:
			if (msg.obj instanceof String) ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
