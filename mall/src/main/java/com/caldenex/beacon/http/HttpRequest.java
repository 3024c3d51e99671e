/*
 * Plain mutable holder filled through setters and read back through getters; no setter checks its
 * argument, so null can replace the GET and empty-path defaults.
 */
package com.caldenex.beacon.http;

/** One request: method, path relative to the server URL, optional body with its content type, handler. */
public class HttpRequest {
	public enum Method {
		GET, POST
	}

	private Method method = Method.GET;
	private String relativePath = "";
	/**
	 * Body and content type both start as null and are set separately: setting one never sets the
	 * other.
	 */
	private String body;
	private String contentType;
	/**
	 * Stays null until setResponseHandler is called, and the handler is typed for String results.
	 */
	private HttpResponseHandler<String> responseHandler;

	public void setMethod(Method method) {
		this.method = method;
	}

	public Method getMethod() {
		return method;
	}

	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}

	public String getRelativePath() {
		return relativePath;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		return contentType;
	}

	public void setResponseHandler(HttpResponseHandler<String> responseHandler) {
		this.responseHandler = responseHandler;
	}

	public HttpResponseHandler<String> getResponseHandler() {
		return responseHandler;
	}
}
