/*
 * Guards the comment form's submit button: it sends request 1001 only while submitEnabled is set
 * and the adapter has goods.
 */
package com.seldevan.mall.activitys.account.comment;

import android.view.View;

/** "提交评价": sends the form (request 1001) once until the reply comes. */
public class SubmitClickListener implements View.OnClickListener {
    private final CommentOrderDetailActivity activity;

    public SubmitClickListener(CommentOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.submitEnabled && activity.commentAdapter != null && activity.commentAdapter.getCount() > 0) {
            // The flag is cleared before sending, so repeated taps send nothing until
            // OrderDetailHandler resets it after a failed reply.
            activity.submitEnabled = false;
            activity.requestWithoutArgs(1001);
        }
    }
}
