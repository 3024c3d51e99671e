/*
 * Passes the worker's outcome for the single request it was built with back into SlimHttpClient's
 * static delivery methods.
 */
package com.caldenex.beacon;

class SlimResponseHandler extends VolleyRequestDecorator.ResponseHandler {
	/**
	 * Set at construction; one handler serves exactly one request.
	 */
	final SlimHttpClient.SlimHttpRequest mRequest;

	SlimResponseHandler(SlimHttpClient.SlimHttpRequest request) {
		this.mRequest = request;
	}

	public void onResponse(String content, Throwable error) {
		// Content takes priority; with neither content nor error, nothing is reported.
		if(content != null) {
			SlimHttpClient.handleContent(mRequest, content);
		} else if (error != null) {
			// Every error is reported with status 500, whatever caused it.
			SlimHttpClient.handleError(mRequest, 500, error);
		}
	}
}
