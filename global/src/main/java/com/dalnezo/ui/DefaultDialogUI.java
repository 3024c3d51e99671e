/*
 * Shows request progress in one reused ProgressDialog on the given activity and reports failures
 * as a short toast. Every step first checks the activity's state or the dialog's state, so calls
 * that arrive after the screen is closing, or an end call without a start, do nothing.
 */
package com.dalnezo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.dalnezo.net.tool.IRequestUI;
import com.dalnezo.net.tool.MyThrowable;
import com.dalnezo.net.tool.Tips;

/** A waiting dialog while a gateway request runs; a failure is shown as a toast. */
public class DefaultDialogUI implements IRequestUI {
    private final Activity mActivity;
    private ProgressDialog mDialog;

    public DefaultDialogUI(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onRequestStart(Tips tip) {
        // No dialog is shown for an activity that is finishing, so a late start is ignored.
        if (mActivity.isFinishing()) return;
        // The dialog is created lazily on the first request and then reused; only its message
        // changes between requests.
        if (mDialog == null) mDialog = new ProgressDialog(mActivity);
        mDialog.setMessage(tip == null ? Tips.LOADING.text : tip.text);
        mDialog.show();
    }

    @Override
    public void onRequestEnd() {
        // Does nothing when no dialog was ever made or when it is already hidden.
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    @Override
    public void onRequestError(MyThrowable error) {
        // Like the start call, the toast is skipped once the activity is finishing.
        if (!mActivity.isFinishing()) Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
