/*
 * Merges a store list screen's paged answers into that screen's row list. The list and the
 * callbacks come from a subclass, so the same code serves any activity. The loading dialog is
 * always closed first, then rows are appended or replaced, and the total is reported before the
 * redraw.
 */
package com.seldevan.mall.activitys.life;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.cinema.CinemaResult;
import com.seldevan.mall.manager.bean.cinema.CinemaResult.CinemaData;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

/** A store list's results: 234 a first page (replaces the rows), 33 a further page (appended), 23 an error text. */
abstract class StoreListHandler extends Handler {
	private final android.app.Activity activity;
	private final Supplier<ArrayList<CinemaData>> rows;
	private final IntConsumer total;
	private final Runnable redraw;

	/** {@code rows}: the screen's list; {@code total} takes a page's total; {@code redraw} redraws the screen. */
	StoreListHandler(android.app.Activity activity, Supplier<ArrayList<CinemaData>> rows, IntConsumer total, Runnable redraw) {
		this.activity = activity;
		this.rows = rows;
		this.total = total;
		this.redraw = redraw;
	}

	/**
	 * A negative total means none came with the message, so the screen keeps its old total. The
	 * redraw runs regardless.
	 */
	private void shown(int total) {
		if (total >= 0) {
			this.total.accept(total);
		}
		redraw.run();
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before the checks, so the dialog closes even when the answer is dropped.
		LoadingDialog.dismiss();
		// A null row list leaves nothing to fill, so the answer is dropped.
		if (activity.isFinishing() || rows.get() == null) {
			return;
		}
		if ((msg.what == 234 || msg.what == 33) && msg.obj instanceof CinemaResult) {
			CinemaResult r = (CinemaResult) msg.obj;
			if (msg.what == 234) {
				rows.get().clear();
			}
			if (r.data != null) {
				rows.get().addAll(r.data);
			}
			// Example: rows hold 20, and a code 33 page of 10 with total 45 arrives. That leaves
			// 30 rows and hands 45 to the screen.
			shown(r.total);
		} else {
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			// Errors and unknown codes pass -1, so the total stays as it was while the screen
			// still redraws.
			shown(-1);
		}
	}
}
