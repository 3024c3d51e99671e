package com.seldevan.mall.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.GbBalanceInfo;
import com.seldevan.mall.manager.bean.user.UserInfo;
import com.seldevan.mall.manager.data.DataChangeManager;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** OrderPayActivity's results: 101 balances, 150 member info, 140 order paid, 12 gaobi paid, 160 gift,
 * 170 barcode, 110/120 recharge; the odd codes after each (and 2) carry an error text. */
public class PayHandler extends Handler {
	private final OrderPayActivity activity;

	public PayHandler(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs before the finishing check, so the dialog is closed even when the screen is
		// leaving.
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 101:
			// A balance answer without data is ignored and the old balances stay.
			if (msg.obj instanceof GbBalanceInfo && ((GbBalanceInfo) msg.obj).data != null) {
				activity.balanceInfo = (GbBalanceInfo) msg.obj;
				activity.showBalances();
			}
			break;
		case 150:
			if (msg.obj instanceof UserInfo) {
				UserInfoManager.getInstance(activity).setUserInfoData(((UserInfo) msg.obj).data);
			}
			break;
		case 140:
			// Marks the purse data as changed so other screens reload it, then replaces this
			// screen with the success screen.
			DataChangeManager.getInstance().setPurseDataChanged(true);
			activity.startActivity(new Intent(activity, AppOrderSuceedActivity.class));
			activity.finish();
			break;
		case 12:
		case 160:
		case 170:
		case 110:
		case 120:
			DataChangeManager.getInstance().setPurseDataChanged(true);
			// msg.obj is passed through untouched; the screen decides what it means.
			activity.navigateToPayResult(msg.obj);
			break;
		default:
			// For example, what 141 with a String obj shows that text, while a non-String obj is
			// dropped.
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			break;
		}
	}
}
