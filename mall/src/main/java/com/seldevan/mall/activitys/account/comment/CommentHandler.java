/*
 * Applies CommentActivity's list replies on the main thread. Every message stops the list's
 * refresh and load-more animations and clears loadingMore. A CenterCommentListBean under a list
 * code is stored in commentListBean and fed to one of two lazily created adapters: 100 and 104 use
 * hasCommentLoader, a CommentListLoader, and 111 and 106 use notCommentLoader. Codes 104 and 106
 * append a next page, while 100 and 111 replace the list.
 */
package com.seldevan.mall.activitys.account.comment;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.comment.CenterCommentListBean;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** CommentActivity's replies: 100/104 commented goods (first/next page), 111/106 goods to comment on;
 * 101/105/112/107 error texts. */
public class CommentHandler extends Handler {
    private final CommentActivity activity;

    public CommentHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the screen starts finishing are dropped before the animations
        // are stopped.
        if (activity.isFinishing()) return;
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        // Next-page codes append to the current adapter without resetting the list.
        boolean more = msg.what == 104 || msg.what == 106;
        if ((msg.what == 100 || msg.what == 111 || more) && msg.obj instanceof CenterCommentListBean) {
            activity.commentListBean = (CenterCommentListBean) msg.obj;
            CenterCommentListBean.CommentData d = activity.commentListBean.data;
            CommentListAdapter adapter;
            if (msg.what == 100 || msg.what == 104) {
                // Created once and kept, so a later page appends to the same adapter.
                if (activity.hasCommentLoader == null) activity.hasCommentLoader = new CommentListLoader(activity, activity.callback);
                adapter = activity.hasCommentLoader;
            } else {
                if (activity.notCommentLoader == null) activity.notCommentLoader = new CommentListAdapter(activity, activity.callback);
                adapter = activity.notCommentLoader;
            }
            if (!more) {
                // A first page clears the collected points and sets this adapter on the list,
                // which switches between the two lists.
                activity.commentPoints.clear();
                activity.listView.setAdapter(adapter);
            }
            if (d != null && d.points != null) activity.commentPoints.addAll(d.points);
            adapter.setData(d == null ? null : d.items, more);
            // More can be loaded while fewer rows are shown than total. For example, 20 shown of
            // 45 enables it, 45 of 45 disables it, and a reply with no data disables it.
            activity.listView.setPullLoadEnable(d != null && adapter.getCount() < d.total);
        } else if (msg.obj instanceof String) {
            ToastUtil.show(activity, (String) msg.obj);
        }
        // Cleared on every reply, failures included, so another page can be requested.
        activity.loadingMore = false;
    }
}
