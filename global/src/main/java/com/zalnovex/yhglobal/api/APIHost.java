/*
 * Holds the server base address and service path for API calls.
 */
package com.zalnovex.yhglobal.api;

public class APIHost {
    public static final String BASEURL = "https://global.api.example/";
    public static final String BASEAPI = "/global-api/service";
}
