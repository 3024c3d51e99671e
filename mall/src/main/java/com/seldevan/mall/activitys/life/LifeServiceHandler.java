/*
 * Delivers LifeServiceFragment's advert answer. Code 10 hands obj to onAdvertLoaded, and any other
 * code toasts a String obj. onRefreshDone runs in both cases.
 */
package com.seldevan.mall.activitys.life;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.view.widget.toast.ToastUtil;

/** LifeServiceFragment's results: 10 the adverts (then the pull ends); else an error text. */
public class LifeServiceHandler extends Handler {
	private final LifeServiceFragment fragment;

	public LifeServiceHandler(LifeServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// A fragment that is no longer added has no activity to toast on, so the message is
		// dropped before anything runs.
		if (!fragment.isAdded()) {
			return;
		}
		if (msg.what == 10) {
			fragment.onAdvertLoaded(msg.obj);
		} else if (msg.obj instanceof String) {
			ToastUtil.show(fragment.getActivity(), (String) msg.obj);
		}
		fragment.onRefreshDone();
	}
}
