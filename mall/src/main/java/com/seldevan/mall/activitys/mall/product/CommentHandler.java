/*
 * Drives the comment list. Every reply stops the pull refresh, and page replies also end any
 * load-more. Page data then clears or extends the activity's comments list, the adapter is created
 * once, and every group is expanded so replies stay visible. The counts per rating are asked for
 * only while commentCountBean is null.
 */
package com.seldevan.mall.activitys.mall.product;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.activitys.mall.product.adapter.CommentListAdapter;
import com.seldevan.mall.manager.bean.GoodsCommentBean;
import com.seldevan.mall.manager.bean.GoodsCommentCountBean;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** CommentNewActivity's replies: 1000 a first page, 1002 a next page of comments, 1004 the counts per
 * rating; 1001/1003 error texts. The counts are asked for (request 121) after the first page. */
public class CommentHandler extends Handler {
	private final CommentNewActivity activity;

	public CommentHandler(CommentNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null comments list drops the reply, since both page branches write into that list.
		if (activity.isFinishing() || activity.comments == null) {
			return;
		}
		activity.commentListView.stopRefresh();
		if (msg.what != 1004) { // the counts' reply does not end a load-more still on its way
			activity.commentListView.stopLoadMore();
			activity.isLoadingMore = false;
		}
		if ((msg.what == 1000 || msg.what == 1002) && msg.obj instanceof GoodsCommentBean) {
			activity.commentBean = (GoodsCommentBean) msg.obj;
			if (msg.what == 1000) {
				// A first page clears before adding; 1002 appends. With 10 comments shown, a 1002
				// carrying 10 more gives 20, while a 1000 carrying 10 gives 10.
				activity.comments.clear();
			}
			if (activity.commentBean.data != null && activity.commentBean.data.result != null) {
				activity.comments.addAll(activity.commentBean.data.result);
			}
			// Built on the first page reply and kept around the same comments list, so later pages
			// only need notifyDataSetChanged.
			if (activity.commentAdapter == null) {
				activity.commentAdapter = new CommentListAdapter(activity, activity.comments);
				activity.commentListView.setAdapter(activity.commentAdapter);
			}
			activity.commentAdapter.notifyDataSetChanged();
			// All groups are expanded again after each page, because newly added groups start
			// collapsed.
			for (int i = 0; i < activity.commentAdapter.getGroupCount(); i++) {
				activity.commentListView.expandGroup(i);
			}
			// Asked for after a page, not alongside it. Once a 1004 reply is stored, no further
			// count requests go out.
			if (activity.commentCountBean == null) {
				activity.requestWithoutArgs(121);
			}
		} else if (msg.what == 1004 && msg.obj instanceof GoodsCommentCountBean) {
			activity.commentCountBean = (GoodsCommentCountBean) msg.obj;
			GoodsCommentCountBean.Data d = activity.commentCountBean.data;
			if (d != null) {
				// The four tabs show total, good, normal and bad counts in brackets, for example
				// "(12)".
				activity.tab0Count.setText("(" + d.totalNum + ")");
				activity.tab1Count.setText("(" + d.goodCommentNum + ")");
				activity.tab2Count.setText("(" + d.normalCommentNum + ")");
				activity.tab3Count.setText("(" + d.badCommentNum + ")");
			}
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
