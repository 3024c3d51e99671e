// Stand-in for the Umeng update SDK: there is no update service, so every check answers status 3 (timeout).
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    /** Status answered by every check: the service could not be reached. */
    public static final int STATUS_TIMEOUT = 3;
    private static UmengUpdateListener sListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    /** No dialog is shown (there is never an update), so this listener is never called. */
    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void update(Context context) {
        forceUpdate(context);
    }

    public static void forceUpdate(Context context) {
        final UmengUpdateListener listener = sListener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(STATUS_TIMEOUT, null);
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    public static void startDownload(Context context, UpdateResponse response) {
    }
}
