/*
 * Applies NewAddressActivity's request results. Pickup points for the chosen area reset the
 * selection and redraw the self-pickup section. A saved address closes the screen and returns its
 * id, and errors show their text. An error with code 0 also clears the pickup data.
 */
package com.seldevan.mall.activitys.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.AddressItem;
import com.seldevan.mall.manager.bean.NewAddressItem;
import com.seldevan.mall.manager.bean.PickedAddressInfo;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** NewAddressActivity's results: 1 the area's pickup points, 3 added, 4 updated (both close with OK and the
 * address's "addrId"); 0/2 errors. */
public class NewAddressHandler extends Handler {
	private final NewAddressActivity activity;

	public NewAddressHandler(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.hideLoading();
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
			activity.pickedInfo = msg.obj instanceof PickedAddressInfo ? (PickedAddressInfo) msg.obj : null;
			// -1 means no pickup point is chosen, because the old index may not match the new
			// list.
			activity.selectedIndex = -1;
			activity.refreshSelfPick();
			break;
		case 3:
		case 4:
			ToastUtil.show(activity, "地址已保存");
			// Takes the address from the server reply when obj is a NewAddressItem, else the
			// address being edited; if neither exists, the addrId extra is null.
			AddressItem saved = msg.obj instanceof NewAddressItem ? ((NewAddressItem) msg.obj).data : activity.addressItem;
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("addrId", saved == null ? null : saved.addrId));
			activity.finish();
			break;
		default:
			// Code 0 empties the pickup section so that points from an earlier area do not stay on
			// screen.
			if (msg.what == 0) {
				activity.pickedInfo = null;
				activity.refreshSelfPick();
			}
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			break;
		}
	}
}
