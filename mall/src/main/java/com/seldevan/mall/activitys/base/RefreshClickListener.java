package com.seldevan.mall.activitys.base;

import android.view.View;

/** "Retry" on the no-network page: the last request is sent again. */
public class RefreshClickListener implements View.OnClickListener {
    private final BaseFragmentActivity activity;

    public RefreshClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.removeEmptyView();
        activity.sendRequest(activity.taskId, activity.params == null ? new Object[] {} : activity.params);
    }
}
