/*
 * Applies the address manager's request results on the handler's thread. Each message dismisses
 * the loading dialog, and a finishing activity is left untouched. A list result replaces
 * addressInfo and refreshes the adapter, which reads that field directly. Set-default and delete
 * results trigger a fresh load instead of editing the list locally.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.AddressInfo;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** AddressManagerActivity's results: 1 the addresses, 3 default set, 5 deleted (both reload); 0/4 errors. */
public class AddressHandler extends Handler {
	private final AddressManagerActivity activity;

	public AddressHandler(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
			// Any payload that is not an AddressInfo clears the list, so the empty message shows.
			activity.addressInfo = msg.obj instanceof AddressInfo ? (AddressInfo) msg.obj : null;
			activity.addressAdapter.notifyDataSetChanged();
			if (activity.addressInfo == null || activity.addressInfo.data == null || activity.addressInfo.data.isEmpty()) {
				activity.showNoAddressMessage();
			} else {
				activity.removeEmptyView();
			}
			break;
		case 3:
		case 5:
			activity.loadAddresses();
			break;
		default:
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			break;
		}
	}
}
