// Stand-in for the Umeng update SDK: a check compares the installed version with the one a test published (setLatest);
// with none published the service is unreachable and every check answers status 3 (timeout).
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    /** Answers of a check: a newer version, none, the service could not be reached. */
    public static final int STATUS_UPDATE = 0, STATUS_NO_UPDATE = 1, STATUS_TIMEOUT = 3;
    private static UmengUpdateListener sListener;
    private static volatile UpdateResponse sLatest;

    /** Test hook: the latest version the update service offers (null, the default: no service). */
    public static void setLatest(UpdateResponse latest) {
        sLatest = latest;
    }

    /** Whether dotted version a is newer than b (numeric parts compared in order). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /**
     * Ignored here; the Umeng SDK then checks only on Wi-Fi.
     */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    /**
     * Ignored here; the Umeng SDK then pops up its own dialog on an update.
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    /** The stand-in shows no dialog of its own, so this listener is never called. */
    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void update(Context context) {
        forceUpdate(context);
    }

    public static void forceUpdate(Context context) {
        final UmengUpdateListener listener = sListener;
        if (listener == null) return;
        final UpdateResponse latest = sLatest;
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            installed = null;
        }
        final boolean update = latest != null && latest.version != null && newer(latest.version, installed);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(latest == null ? STATUS_TIMEOUT : update ? STATUS_UPDATE : STATUS_NO_UPDATE,
                        update ? latest : null);
            }
        });
    }

    /**
     * Empty here; the Umeng SDK shows its update dialog.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    /**
     * Empty here; the Umeng SDK downloads the new version.
     */
    public static void startDownload(Context context, UpdateResponse response) {
    }
}
