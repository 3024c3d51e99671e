/*
 * Holds an HTTP result: a status code and the raw body bytes.
 */
package com.zalnovex.yhglobal.weex.http;

public class WXHttpResponse {
    public int code;
    public byte[] data;
}
