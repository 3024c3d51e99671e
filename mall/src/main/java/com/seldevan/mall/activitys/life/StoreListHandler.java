package com.seldevan.mall.activitys.life;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.cinema.CinemaResult;
import com.seldevan.mall.manager.bean.cinema.CinemaResult.CinemaData;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;

/** A store list's results: 234 a first page (replaces the rows), 33 a further page (appended), 23 an error text. */
abstract class StoreListHandler extends Handler {
	abstract android.app.Activity activity();

	abstract ArrayList<CinemaData> rows();

	abstract void shown(int total);

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity().isFinishing() || rows() == null) {
			return;
		}
		if ((msg.what == 234 || msg.what == 33) && msg.obj instanceof CinemaResult) {
			CinemaResult r = (CinemaResult) msg.obj;
			if (msg.what == 234) {
				rows().clear();
			}
			if (r.data != null) {
				rows().addAll(r.data);
			}
			shown(r.total);
		} else {
			if (msg.obj instanceof String) {
				ToastUtil.show(activity(), (String) msg.obj);
			}
			shown(-1);
		}
	}
}
