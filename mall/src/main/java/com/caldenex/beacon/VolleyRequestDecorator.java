/*
 * Only a namespace: the nested abstract class is what SlimResponseHandler extends.
 */
package com.caldenex.beacon;

/** Holder of the response callback shape shared by the SDK's HTTP clients. */
class VolleyRequestDecorator {
	/** Receives the body of a finished request, or the error that ended it. */
	abstract static class ResponseHandler {
		public abstract void onResponse(String content, Throwable error);
	}
}
