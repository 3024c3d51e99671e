/*
 * Implemented by SlimHttpClient, where newRequest yields a request the same client queues without
 * copying.
 */
package com.caldenex.beacon.http;

/**
 * Sends requests to the server URL plus each request's relative path, with the headers added here; the
 * result reaches the request's response handler.
 */
public interface HttpClient {
	void setServerUrl(String serverUrl);

	void addHeader(String name, String value);

	HttpRequest newRequest();

	void addRequestToQueue(HttpRequest request);
}
