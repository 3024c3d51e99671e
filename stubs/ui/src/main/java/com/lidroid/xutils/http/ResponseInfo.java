// Stand-in for the xUtils 2 library (written from the callers; no vendor code).
package com.lidroid.xutils.http;

/** A finished request's status code and body. */
public class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
