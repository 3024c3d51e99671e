/*
 * Builds one plain-text share from the message and its link and opens the system chooser for it.
 * The flag started links the two calls: showShare sets it once the chooser has launched, and
 * onResume, which the host screen calls on returning, reports that share as onSuccess once and
 * then clears it.
 */
package com.seldevan.mall.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.seldevan.mall.manager.bean.yue.YShareMessageInfo.YShareMessageData;

/** Shares a message and its link through the system's share sheet. */
public class ShareUtil {
    public interface ShareCallback {
        void onShareStart();

        void onError();

        /** Back from the share sheet after a share was started. */
        default void onSuccess() {
        }
    }

    private final Context context;
    private final ShareCallback callback;
    private final YShareMessageData data;
    private boolean started;

    public ShareUtil(Context context, ShareCallback callback, YShareMessageData data) {
        this.context = context;
        this.callback = callback;
        this.data = data;
    }

    public void showShare() {
        if (data == null) {
            if (callback != null) callback.onError();
            return;
        }
        // The message and link are joined by a space and trimmed, so message "a" with link "b"
        // gives "a b", and a null message with an empty link gives "".
        String text = (data.message == null ? "" : data.message) + (Utils.isNull(data.link) ? "" : " " + data.link);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.trim());
        Intent chooser = Intent.createChooser(send, "分享到");
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // onShareStart runs before the launch, so a failed launch gives the callback
            // onShareStart followed by onError.
            if (callback != null) callback.onShareStart();
            context.startActivity(chooser);
            started = true;
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.onError();
        }
    }

    /** Back from the share sheet: a started share counts as done. */
    public void onResume() {
        if (started && callback != null) callback.onSuccess();
        // Cleared so a later resume without a new share reports nothing.
        started = false;
    }
}
