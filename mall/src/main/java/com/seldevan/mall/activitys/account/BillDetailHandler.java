/*
 * Brings the bill-detail request back to BillDetialActivity on the handler's thread. It dismisses
 * the loading dialog first and stops if the activity is finishing.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.BillListInfo;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** BillDetialActivity's result: 1 the bill's detail, 2 an error. */
public class BillDetailHandler extends Handler {
	private final BillDetialActivity activity;

	public BillDetailHandler(BillDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		// A detail with null data is not shown; it falls through to the String check and is
		// dropped silently.
		if (msg.what == 1 && msg.obj instanceof BillListInfo.BillDetail && ((BillListInfo.BillDetail) msg.obj).data != null) {
			activity.showBillDetail(((BillListInfo.BillDetail) msg.obj).data);
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
