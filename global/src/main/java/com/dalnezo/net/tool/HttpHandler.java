/*
 * A two-way callback for a typed gateway request: DefaultNext receives the answer and DefaultError
 * receives the failure.
 */
package com.dalnezo.net.tool;

/** Receives the answer of a gateway request, or its failure. */
public abstract class HttpHandler<R> {
    public abstract void DefaultNext(R rsp);

    public abstract void DefaultError(MyThrowable throwable);
}
