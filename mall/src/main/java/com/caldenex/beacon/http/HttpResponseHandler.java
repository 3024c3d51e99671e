/*
 * Generic in the body type; SlimHttpClient delivers String bodies.
 */
package com.caldenex.beacon.http;

/** Gets the response body, or the error when the request failed (the body is then null). */
public interface HttpResponseHandler<T> {
	void onResponse(T response, Throwable error);
}
