package com.dalnezo.net.volley.tool;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * An HTTP stack abstraction.
 */
public interface HttpStack {
    /**
	 * Performs an HTTP request with the given parameters.
	 * 
	 * @param request   the request to perform. 执行要求
	 * @param additionalHeaders   additional headers 额外的headers
	 * @return the HTTP response   http响应
	 */
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;
}
