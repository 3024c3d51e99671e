/*
 * Shows a list dialog built from the reasons each time show() is called. Tapping an item sends a
 * Message to the handler with what set to MSG_REASON and the reason string as obj, and the
 * negative button only closes the dialog.
 */
package com.zalnovex.yhglobal.widget.wheel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/** Lets the user pick a reason from a list; the choice is sent to the handler as message 10001 (obj = the reason). */
public class CancelReasonPickerView {
    public static final int MSG_REASON = 10001;
    private final Activity mActivity;
    private final ArrayList<String> mReasons;
    private final Handler mHandler;

    public CancelReasonPickerView(Activity activity, ArrayList<String> reasons, Handler handler) {
        mActivity = activity;
        // A null list becomes an empty one, so show() gives an empty dialog instead of throwing.
        mReasons = reasons == null ? new ArrayList<String>() : reasons;
        mHandler = handler;
    }

    public void show() {
        new AlertDialog.Builder(mActivity).setTitle("请选择原因")
                .setItems(mReasons.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is an index into the array copied from mReasons, so it matches
                        // mReasons only while the list is unchanged between show() and the tap.
                        // With a null handler, no message is sent.
                        Message msg = Message.obtain(mHandler, MSG_REASON, mReasons.get(which));
                        if (mHandler != null) mHandler.sendMessage(msg);
                    }
                })
                .setNegativeButton("取消", null).show();
    }
}
