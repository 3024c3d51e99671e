/*
 * Bundles a request URL with its listener and its response.
 */
package com.zalnovex.yhglobal.weex.http;

public class WXHttpTask {
    public String url;
    public WXRequestListener requestListener;
    public WXHttpResponse response;
}
