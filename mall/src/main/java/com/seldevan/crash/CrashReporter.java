/*
 * Lazy singleton that sends each report three ways: the error log with extra as its message, a
 * bounded in-memory list of class and message, and the monitor's exception manager.
 */
package com.seldevan.crash;

import android.util.Log;

import com.seldevan.monitor.MonitorManager;

import java.util.ArrayList;
import java.util.List;

/** Collects the exceptions the app catches: logs them, keeps the latest few and uploads each through the monitor. */
public class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final int KEEP = 20;
    private static CrashReporter instance;
    private final List<String> recent = new ArrayList<String>();

    public static synchronized CrashReporter getInstance() {
        // Created on first use under the class lock, so concurrent first calls share one instance.
        if (instance == null) instance = new CrashReporter();
        return instance;
    }

    public void report(Throwable e, Object extra) {
        // A null throwable is ignored before anything is logged or stored.
        if (e == null) return;
        Log.e(TAG, extra == null ? "caught" : String.valueOf(extra), e);
        // Capped at KEEP: the 21st report evicts the oldest one.
        synchronized (recent) {
            recent.add(e.getClass().getName() + ": " + e.getMessage());
            while (recent.size() > KEEP) recent.remove(0);
        }
        // A Throwable that is not an Exception, such as an Error, is wrapped so the monitor always
        // receives an Exception.
        MonitorManager.getExceptionManager().onException(e instanceof Exception ? (Exception) e : new Exception(e), null);
    }

    /**
     * Aliases of report; these three behave exactly like it.
     */
    public void reportException(Throwable e, Object extra) { report(e, extra); }

    public void handleException(Throwable e, Object extra) { report(e, extra); }

    public void catchException(Throwable e, Object extra) { report(e, extra); }

    /** The latest reports, oldest first. */
    public List<String> recent() {
        synchronized (recent) { return new ArrayList<String>(recent); }
    }
}
