/*
 * Keeps two reporter instances, one for exceptions and one for failed requests, which differ only
 * in the channel that names their log tag. Thrown errors are passed on to the crash package's
 * reporter, which has the same simple name. Failed requests are counted on the instance, logged as
 * a warning under a tag such as "report.request", and handed to the HTTP monitor.
 */
package com.seldevan.report;

import android.util.Log;

import com.seldevan.monitor.MonitorManager;

/** Reports caught exceptions and failed requests (two channels: exceptions and requests) to the monitor. */
public class CrashReporter {
    private static final CrashReporter EXCEPTIONS = new CrashReporter("exception");
    private static final CrashReporter REQUESTS = new CrashReporter("request");
    private final String channel;
    /**
     * Counts only reportFailure calls on this instance; it is read and written under the instance
     * lock.
     */
    private int failures;

    private CrashReporter(String channel) { this.channel = channel; }

    /**
     * getInstance and exceptionReporter return the same object.
     */
    public static CrashReporter getInstance() { return EXCEPTIONS; }

    public static CrashReporter exceptionReporter() { return EXCEPTIONS; }

    public static CrashReporter requestReporter() { return REQUESTS; }

    public void report(Throwable e, Object extra) { com.seldevan.crash.CrashReporter.getInstance().report(e, extra); }

    public void reportException(Throwable e, Object extra) { report(e, extra); }

    public void handleException(Throwable e, Object extra) { report(e, extra); }

    /** A request whose answer was not a success: the URL and the answer are logged and uploaded through the monitor. */
    public synchronized void reportFailure(String url, String result, Object extra) {
        failures++;
        Log.w("report." + channel, "failed request " + url + " -> " + result);
        // The monitor is always passed null as its third argument here.
        MonitorManager.getHttpMonitorManager().onException(url, result, null);
    }

    public synchronized int failures() { return failures; }
}
