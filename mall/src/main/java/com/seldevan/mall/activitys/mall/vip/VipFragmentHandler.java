/*
 * Sends VipFragment's background results to the matching fragment method by message code and
 * toasts any other String message.
 */
package com.seldevan.mall.activitys.mall.vip;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.view.widget.toast.ToastUtil;

/** VipFragment's results: 130 adverts, 140 columns, 120 member columns (lanmu), 11000 advert message,
 * 998/997 message count, 11111 a failed request. */
public class VipFragmentHandler extends Handler {
	private final VipFragment fragment;

	public VipFragmentHandler(VipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Results that arrive after the fragment is detached are dropped.
		if (!fragment.isAdded()) {
			return;
		}
		switch (msg.what) {
		case 130:
			fragment.handleAdvert(msg.obj);
			break;
		case 140:
			fragment.showColumns(msg.obj);
			break;
		case 120:
			fragment.showLanmu(msg.obj);
			break;
		case 11000:
			ToastUtil.show(fragment.getActivity(), "已发送");
			break;
		case 998:
			fragment.handleOrderCount(msg.obj);
			break;
		case 997:
			fragment.resetBadge();
			break;
		default:
			if (msg.obj instanceof String) {
				ToastUtil.show(fragment.getActivity(), (String) msg.obj);
			}
			break;
		}
		// Only data replies end a pull refresh and stamp the refresh time. The message-count
		// replies 998 and 997 leave a refresh running.
		if (fragment.refreshing && msg.what != 998 && msg.what != 997) {
			fragment.refreshing = false;
			fragment.updateLastRefreshTime();
		}
	}
}
