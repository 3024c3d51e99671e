/*
 * Applies QaActivity's question-page replies on the main thread. A page result is merged into the
 * activity's questionPage and the adapter is refreshed. Pull-up loading stays on only while fewer
 * questions are held than the server's total. Any other message carrying a String is shown as a
 * toast.
 */
package com.seldevan.mall.activitys.mall.product;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.GoodsUserAskInfo;
import com.seldevan.mall.manager.bean.Page;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** QaActivity's replies: 0 the first page, 1 the next page (a Page of questions); 2/3 their error texts. */
public class QaHandler extends Handler {
	private final QaActivity activity;

	public QaHandler(QaActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Drops replies that arrive after the screen starts finishing or before its page exists.
		if (activity.isFinishing() || activity.questionPage == null) {
			return;
		}
		// Loading is stopped for every reply, including errors.
		activity.stopListLoading();
		if ((msg.what == 0 || msg.what == 1) && msg.obj instanceof Page) {
			Page<GoodsUserAskInfo> page = (Page<GoodsUserAskInfo>) msg.obj;
			if (msg.what == 0) {
				// A what of 0 replaces the held list; a what of 1 appends to it.
				activity.questionPage.getData().clear();
			}
			if (page.getData() != null) {
				activity.questionPage.getData().addAll(page.getData());
			}
			activity.questionPage.setTotal(page.getTotal());
			activity.questionAdapter.notifyDataSetChanged();
			// For example, 20 held of a total of 45 keeps loading on, while 45 of 45 turns it off.
			activity.questionListView.setPullLoadEnable(activity.questionPage.getData().size() < page.getTotal());
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
