/*
 * Wraps a plain-text send intent in a chooser titled 分享到 and starts it from the given Context. A
 * toast is shown when no app can take it.
 */
package com.seldevan.mall.view.widget.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.seldevan.mall.view.widget.toast.ToastUtil;

/** Shares a text through the system's share sheet. */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() { return INSTANCE; }

    public void show(Context c, String text) {
        // A null text is sent as an empty string.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        Intent chooser = Intent.createChooser(send, "分享到");
        // Starting an activity from a non-Activity Context needs a new task, or the platform
        // refuses the start.
        if (!(c instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            c.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(c, "没有可以分享的应用");
        }
    }
}
