package com.seldevan.mall.activitys.base;

import android.view.View;

/** "Reload" on the empty/error page: the page goes and the last request is sent again. */
public class ReloadClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    public ReloadClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.removeEmptyView();
        activity.sendRequest(activity.taskId, activity.params == null ? new Object[] {} : activity.params);
    }
}
