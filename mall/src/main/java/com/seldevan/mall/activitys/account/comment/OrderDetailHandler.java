/*
 * Handles the comment form's reply: success closes the form with RESULT_OK, and any other code
 * re-enables submitting and shows the error text if one came.
 */
package com.seldevan.mall.activitys.account.comment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.view.widget.toast.ToastUtil;

/** The comment form's reply: 1002 saved (back to the list, which reloads), 1003 the error text. */
public class OrderDetailHandler extends Handler {
    private final CommentOrderDetailActivity activity;

    public OrderDetailHandler(CommentOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1002) {
            ToastUtil.show(activity, "评价成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // Resetting submitEnabled lets SubmitClickListener send again after a failure.
            activity.submitEnabled = true;
            if (msg.obj instanceof String) ToastUtil.show(activity, (String) msg.obj);
        }
    }
}
