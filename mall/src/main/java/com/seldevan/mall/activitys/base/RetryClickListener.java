package com.seldevan.mall.activitys.base;

import android.view.View;

/** "Retry" on the empty/error page: the page goes and the last request is sent again. */
public class RetryClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    public RetryClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.removeEmptyView();
        activity.sendRequest(activity.taskId, activity.params == null ? new Object[] {} : activity.params);
    }
}
