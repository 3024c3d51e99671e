/*
 * Sends one pay request per instance through a Volley queue shared by all of them, which init()
 * must create first; without it execute() goes straight to onError. execute() posts the bean,
 * parses the reply on a Volley worker thread, and hands the result to onSuccess or onError. The
 * optional UI hooks get a start notice before sending and an end notice before either outcome.
 */
package com.dalnezo.net.tool;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.dalnezo.domain.req.BasePayReq;
import com.dalnezo.domain.rps.BasePayRsp;
import com.google.gson.Gson;

/**
 * One request to the pay gateway through Volley: the request bean posted as JSON; the answer, read as the
 * request's getRspClass(), comes back on the main thread to onSuccess when its rspCode is "0000", else to
 * onError. The gateway is GATEWAY; the setting "shop.backend" (system property) replaces its scheme://host:port.
 */
public abstract class HttpRequest<R extends BasePayRsp> {
    public static final String GATEWAY = "https://appgateway.pay.example/pay/gateway";
    private static final Gson GSON = new Gson();
    private static RequestQueue sQueue;
    private static Context sApp;
    private final BasePayReq mReq;
    private final IRequestUI mUi;
    private final Tips mTip;

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        // The same application context with a live queue keeps that queue. A different context
        // stops the old queue before replacing it, so its worker threads don't linger.
        if (sQueue != null && sApp == app) return;
        if (sQueue != null) sQueue.stop();
        sApp = app;
        sQueue = Volley.newRequestQueue(app);
    }

    public HttpRequest(BasePayReq req, IRequestUI ui) {
        this(req, ui, Tips.LOADING);
    }

    public HttpRequest(BasePayReq req, IRequestUI ui, Tips tip) {
        mReq = req;
        mUi = ui;
        mTip = tip;
    }

    /** The gateway address in use. */
    public static String gateway() {
        String server = System.getProperty("shop.backend");
        if (server == null || server.trim().isEmpty()) return GATEWAY;
        server = server.trim();
        int end = server.indexOf('/', server.indexOf("://") + 3);
        return (end < 0 ? server : server.substring(0, end)) + GATEWAY.substring(GATEWAY.indexOf('/', 8));
    }

    public void execute() {
        if (sQueue == null) {
            onError(new MyThrowable("-1", "支付组件未初始化"));
            return;
        }
        // The start notice goes out only after the queue check, so a missing queue gives onError
        // with no start or end notice.
        if (mUi != null) mUi.onRequestStart(mTip);
        Request<BasePayRsp> request = new JsonRequest<BasePayRsp>(Request.Method.POST, gateway(), GSON.toJson(mReq),
                new Response.Listener<BasePayRsp>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(BasePayRsp rsp) {
                        if (mUi != null) mUi.onRequestEnd();
                        // The cast is unchecked, so getRspClass() of the request bean has to name
                        // R or a subclass of it. Any other rspCode, including null, goes to
                        // onError with the gateway's code and message.
                        if ("0000".equals(rsp.rspCode)) onSuccess((R) rsp);
                        else onError(new MyThrowable(rsp.rspCode, rsp.rspMsg));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mUi != null) mUi.onRequestEnd();
                        // Network failures and unreadable replies both get code -1. Only a
                        // ParseError from parseNetworkResponse picks the gateway-reply message.
                        onError(new MyThrowable("-1", error instanceof ParseError ? "支付网关应答有误" : "网络异常，请稍后重试"));
                    }
                }) {
            @Override
            protected Response<BasePayRsp> parseNetworkResponse(NetworkResponse response) {
                try {
                    String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    BasePayRsp rsp = GSON.fromJson(body, mReq.getRspClass());
                    // Gson returns null for an empty body; that is treated as a parse error, not a
                    // success.
                    if (rsp == null) return Response.error(new ParseError(response));
                    return Response.success(rsp, HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        request.setShouldCache(false);
        // A 20-second timeout with zero retries, so Volley sends each payment POST once. Caching
        // is off, so every call reaches the network.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        sQueue.add(request);
    }

    protected void onSuccess(R rsp) {
    }

    /**
     * An override that skips super leaves the UI hook without the error notice.
     */
    protected void onError(MyThrowable throwable) {
        if (mUi != null) mUi.onRequestError(throwable);
    }
}
