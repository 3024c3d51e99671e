/*
 * Sends requests over HttpURLConnection. addRequestToQueue copies a foreign request into this
 * client's type and runs execute on the worker. SlimResponseHandler then feeds content or the
 * thrown error to handleContent or handleError, which post it to the request's handler. Headers
 * belong to each client and sit under a lock.
 */
package com.caldenex.beacon;

import com.caldenex.beacon.http.HttpClient;
import com.caldenex.beacon.http.HttpRequest;
import com.caldenex.beacon.http.HttpResponseHandler;
import com.seldevan.mall.utils.http.HttpClientManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HttpURLConnection client: queued requests run one at a time on a worker thread, in queue order, and
 * each result reaches the request's handler on the main thread. A status of 400 or more is an error.
 */
class SlimHttpClient implements HttpClient {
	private static final int TIMEOUT = 20000;
	/**
	 * Static, so every client instance shares this one thread and its queue.
	 */
	private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "proximity-http");
		t.setDaemon(true);
		return t;
	});

	private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
	/**
	 * Empty until setServerUrl; volatile so the worker sees a URL set on another thread. While
	 * empty, only the relative path is passed to new URL, which throws unless that path is
	 * absolute, and the failure reaches the handler.
	 */
	private volatile String mServerUrl = "";

	/** A request of this client; it is an HttpRequest with nothing more. */
	static class SlimHttpRequest extends HttpRequest {
	}

	@Override
	public void setServerUrl(String serverUrl) {
		// The mall resolves every server URL in one place (the test backend replaces scheme://host:port).
		String url = HttpClientManager.resolve(serverUrl == null ? "" : serverUrl.trim());
		mServerUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	@Override
	public void addHeader(String name, String value) {
		synchronized (mHeaders) {
			mHeaders.put(name, value);
		}
	}

	@Override
	public HttpRequest newRequest() {
		return new SlimHttpRequest();
	}

	@Override
	public void addRequestToQueue(final HttpRequest request) {
		final SlimHttpRequest slim;
		// A request from another client is copied field by field, since the response path needs a
		// SlimHttpRequest.
		if (request instanceof SlimHttpRequest) {
			slim = (SlimHttpRequest) request;
		} else {
			slim = new SlimHttpRequest();
			slim.setMethod(request.getMethod());
			slim.setRelativePath(request.getRelativePath());
			slim.setBody(request.getBody());
			slim.setContentType(request.getContentType());
			slim.setResponseHandler(request.getResponseHandler());
		}
		WORKER.execute(new Runnable() {
			@Override
			public void run() {
				String content = null;
				Throwable error = null;
				// Catching Throwable lets even an Error end in the handler instead of escaping the
				// worker's task.
				try {
					content = execute(slim);
				} catch (Throwable e) {
					error = e;
				}
				// execute never returns null, so this reports content or the error, never neither;
				// an empty body "" still counts as content.
				new SlimResponseHandler(slim).onResponse(content, error);
			}
		});
	}

	/** Sends the request and returns the body; throws on a network failure or an error status. */
	String execute(HttpRequest request) throws IOException {
		String path = request.getRelativePath() == null ? "" : request.getRelativePath();
		HttpURLConnection c = (HttpURLConnection) new URL(mServerUrl + path).openConnection();
		try {
			c.setConnectTimeout(TIMEOUT);
			c.setReadTimeout(TIMEOUT);
			// A null method throws NullPointerException here, and that reaches the handler as the
			// error.
			c.setRequestMethod(request.getMethod().name());
			c.setRequestProperty("Accept", "application/json");
			// Headers are read under the same lock addHeader takes, so a concurrent add cannot
			// break the iteration.
			synchronized (mHeaders) {
				for (Map.Entry<String, String> h : mHeaders.entrySet()) {
					c.setRequestProperty(h.getKey(), h.getValue());
				}
			}
			if (request.getContentType() != null) {
				// The charset is appended to whatever type is set: "application/json" becomes
				// "application/json; charset=utf-8".
				c.setRequestProperty("Content-Type", request.getContentType() + "; charset=utf-8");
			}
			if (request.getMethod() == HttpRequest.Method.POST) {
				// A null body sends zero bytes; the fixed length is the UTF-8 byte count, not the
				// character count, so multibyte text stays correctly sized.
				byte[] body = (request.getBody() == null ? "" : request.getBody()).getBytes(StandardCharsets.UTF_8);
				c.setDoOutput(true);
				c.setFixedLengthStreamingMode(body.length);
				try (OutputStream out = c.getOutputStream()) {
					out.write(body);
				}
			}
			int code = c.getResponseCode();
			// For error statuses the error stream may be null when no body came; the buffer then
			// stays empty and the text is "".
			InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			if (in != null) {
				try (InputStream s = in) {
					byte[] b = new byte[8192];
					for (int n; (n = s.read(b)) > 0;) {
						buf.write(b, 0, n);
					}
				}
			}
			String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
			if (code >= 400) {
				// The message carries status, method, path and error body, e.g. "HTTP 404 GET /x:
				// not found".
				throw new IOException("HTTP " + code + " " + request.getMethod() + " " + path + ": " + text);
			}
			return text;
		} finally {
			// Runs on every path, including the thrown error, so no connection is left open.
			c.disconnect();
		}
	}

	static void handleContent(SlimHttpRequest request, String content) {
		deliver(request, content, null);
	}

	static void handleError(SlimHttpRequest request, int status, Throwable error) {
		// The status is only logged; the handler receives just the error.
		ProximityUtility.print("SlimHttpClient", "request %s failed (%d): %s", request.getRelativePath(), status, error);
		deliver(request, null, error);
	}

	private static void deliver(SlimHttpRequest request, final String content, final Throwable error) {
		final HttpResponseHandler<String> handler = request.getResponseHandler();
		// A request without a handler is still sent; its result is dropped.
		if (handler != null) {
			ProximityUtility.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					handler.onResponse(content, error);
				}
			});
		}
	}
}
