package com.seldevan.mall.activitys.base;

import android.view.View;

/** The button of a "back" message page: closes the screen. */
public class BackClickListener implements View.OnClickListener {
    private final BaseFragmentActivity activity;

    public BackClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
