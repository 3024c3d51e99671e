/*
 * Routes LoadActivity's messages to its steps and ignores all of them once the activity is
 * finishing.
 */
package com.seldevan.mall;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.AddressInfo;
import com.seldevan.mall.manager.db.DBAddressmanager;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** LoadActivity's messages: 1 enter home, 9 area file ready, 10/11 retry page, 13 area load failed,
 * 21 no start data, 45/46 the logged-in user's addresses. */
public class LoadHandler extends Handler {
	private final LoadActivity activity;

	public LoadHandler(LoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Late messages, such as message 9 from the copy thread, are dropped after finish.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		// Entering home and a failed area load both go through the area database copy first.
		case 1:
		case 13:
			activity.startAreaDbCopy();
			break;
		case 9:
			activity.afterAreaDbCopy();
			break;
		case 10:
			activity.showRefreshDialog();
			break;
		case 11:
			activity.showErrorRetry("网络异常");
			break;
		case 21:
			// Same choice as AdvertLoadListener: changed area data is loaded first, otherwise
			// message 1.
			if (activity.cityUpdated) {
				activity.requestAreaData();
			} else {
				sendEmptyMessage(1);
			}
			break;
		case 45:
			if (msg.obj instanceof AddressInfo) {
				// A failed save is only printed; the flow still goes on to the home check.
				try {
					DBAddressmanager.saveAddress(activity, (AddressInfo) msg.obj,
							UserInfoManager.getInstance(activity).getToken());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			activity.checkAreaDataAndOpenHome();
			break;
		case 46:
			// obj must be an Integer here; any other type throws ClassCastException.
			ToastUtil.show(activity, (Integer) msg.obj);
			activity.checkAreaDataAndOpenHome();
			break;
		}
	}
}
