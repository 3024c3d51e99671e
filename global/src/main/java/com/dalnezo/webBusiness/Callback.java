/*
 * Builds a javascript: URL that calls the page's JSBridge.onFinish with this callback's port and
 * the result JSON, then loads that URL on the WebView's thread.
 */
package com.dalnezo.webBusiness;

import android.webkit.WebView;

import org.json.JSONObject;

/** Answers a page's bridge call: calls the page's JSBridge.onFinish(port, result). */
public class Callback {
    private final WebView mWebView;
    private final String mPort;

    public Callback(WebView webView, String port) {
        mWebView = webView;
        mPort = port;
    }

    public void apply(JSONObject result) {
        // The port is quoted as a string. The result is inserted as a JSON literal, and a null
        // result becomes an empty object.
        final String js = "javascript:JSBridge.onFinish('" + mPort + "', " + (result == null ? "{}" : result.toString()) + ");";
        // post runs loadUrl on the view's thread, because apply may be called from any thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(js);
            }
        });
    }
}
