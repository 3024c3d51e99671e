/*
 * Builds a Volley request that decodes the response body as text and uses Gson to turn it into an
 * object of the class passed in. Volley calls parseNetworkResponse off the main thread to build
 * the result, then deliverResponse hands it to the listener. getHeaders and getParams supply the
 * caller's maps or defaults. When the decoded object is a com.seldevan.app.entity.Response, the
 * server's Date header is copied into it as epoch milliseconds.
 */
package com.seldevan.app.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.seldevan.app.utils.AppLog;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/** A Volley request whose JSON answer is read by Gson into the given class. */
public class GsonRequest<T> extends Request<T> {
    /**
     * One Gson instance is shared by every request; Gson keeps no per-call state, so concurrent
     * parses on Volley's worker threads can share it.
     */
    private static final Gson GSON = new Gson();
    private final Class<T> mClazz;
    private final Map<String, String> mHeaders, mParams;
    private final Response.Listener<T> mListener;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClazz = clazz;
        mHeaders = headers;
        mParams = params;
        mListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map falls back to Volley's default headers rather than sending none.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley reads these params when it builds a form body; a null map becomes an empty one,
        // so no body fields are written.
        return mParams != null ? mParams : Collections.<String, String>emptyMap();
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and is UTF-8 when the header names
            // none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            AppLog.d("response " + getUrl() + " " + json);
            T t = GSON.fromJson(json, mClazz);
            // Gson returns null for an empty body, which is reported as a parse error, so the
            // listener never receives null.
            if (t == null) return Response.error(new ParseError(new JsonSyntaxException("empty answer")));
            if (t instanceof com.seldevan.app.entity.Response) {
                // A missing Date header, or no headers at all, gives a server time of 0.
                String date = response.headers == null ? null : response.headers.get("Date");
                ((com.seldevan.app.entity.Response) t).setServerTime(date == null ? 0 : HttpHeaderParser.parseDateAsEpoch(date));
            }
            return Response.success(t, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
