/*
 * Hands caught errors to the exception-channel CrashReporter through one shared instance.
 */
package com.seldevan.report;

/** Reports a caught error through the exception channel. */
public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() { return INSTANCE; }

    public void report(Throwable e, Object extra) { CrashReporter.exceptionReporter().report(e, extra); }
}
