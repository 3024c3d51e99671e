/*
 * Installs one shared handler as the JVM's default for uncaught exceptions and keeps whichever
 * handler was installed before it. Each uncaught throwable goes to the crash monitor first,
 * wrapped in an Exception if it is not one, and then on to that earlier handler.
 */
package com.seldevan.monitor;

import android.content.Context;

/** Reports uncaught exceptions to the monitor, then lets the previous handler end the process. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler sInstance;
    private Thread.UncaughtExceptionHandler mDefault;
    private Context mContext;

    public static synchronized CrashHandler getInstance() {
        if (sInstance == null) sInstance = new CrashHandler();
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // Without this check, a second init would store this handler as its own predecessor, and
        // uncaughtException would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefault = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        MonitorManager.getCrashMonitorManager().onException(e instanceof Exception ? (Exception) e : new Exception(e), null);
        if (mDefault != null) mDefault.uncaughtException(t, e);
    }
}
