/*
 * Hooks that a request calls when it starts, when it ends and when it fails.
 */
package com.dalnezo.net.tool;

/** Shows that a gateway request runs, and how it failed. */
public interface IRequestUI {
    void onRequestStart(Tips tip);

    void onRequestEnd();

    void onRequestError(MyThrowable error);
}
