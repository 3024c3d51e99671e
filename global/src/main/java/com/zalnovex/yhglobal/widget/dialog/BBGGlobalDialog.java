/*
 * A lazily made singleton that keeps at most one AlertDialog. Each showDialog dismisses the
 * previous dialog if it is still showing, then builds a new one with the message, an action button
 * and a "关闭" button that only closes.
 */
package com.zalnovex.yhglobal.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.zalnovex.yhglobal.common.baseview.BaseActivity;

/** The one dialog over the current screen that shows a push message with a button. */
public class BBGGlobalDialog {
    private static BBGGlobalDialog sInstance;
    private AlertDialog mDialog;

    public static synchronized BBGGlobalDialog getInstance() {
        if (sInstance == null) sInstance = new BBGGlobalDialog();
        return sInstance;
    }

    /** Shows on the given screen, or (for another context) on the screen in front. */
    public void showDialog(Context context, String content, String button, final View.OnClickListener listener) {
        // Any context that isn't an Activity falls back to BaseActivity.instance.
        Context host = context instanceof Activity ? context : BaseActivity.instance;
        // Shows nothing without a host or on a finishing Activity, because an AlertDialog needs a
        // live Activity window.
        if (host == null || ((Activity) host).isFinishing()) return;
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        mDialog = new AlertDialog.Builder(host).setMessage(content)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener gets a null View, so it must not use its argument; the
                        // dialog dismisses itself after either button.
                        if (listener != null) listener.onClick(null);
                    }
                })
                .setNegativeButton("关闭", null).show();
    }
}
