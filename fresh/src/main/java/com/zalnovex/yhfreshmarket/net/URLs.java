/*
 * Builds every server address from the current host and a path, and passes each through resolve.
 * That way one system property can point all traffic at another backend while keeping the path.
 * setHost affects only addresses built after it runs.
 */
package com.zalnovex.yhfreshmarket.net;

import com.zalnovex.yhfreshmarket.app.Config;

/**
 * The server addresses. Every API call posts to one endpoint (the method name travels as a field).
 * The one place where addresses are resolved: when the setting shop.backend is set (e.g.
 * http://127.0.0.1:8080), it replaces the scheme://host[:port] of each address, keeping the path.
 */
public class URLs {
    public static final String API_USER_LOGIN = "fresh-api/service";
    private static final String UPLOAD = "fresh-api/upload";
    /** Where com.seldevan.monitor uploads crash and exception reports. */
    public static final String MONITOR = "http://monitor.shop.example/monitor/upload";
    /**
     * Taken from the launch mode when this class first loads; setHost replaces it later.
     */
    private static String sHost = Config.mode.host;

    public static void setHost(String host) { sHost = host; }

    /**
     * A null or empty path falls back to the shared service endpoint.
     */
    public static String getURL(String apiPath) { return resolve(sHost + "/" + (apiPath == null || apiPath.isEmpty() ? API_USER_LOGIN : apiPath)); }

    /** The address with the method name in the query, for calls logged by method. */
    public static String getURL(String apiPath, String method) { return getURL(apiPath) + "?method=" + method; }

    public static String getUploadURL() { return resolve(sHost + "/" + UPLOAD); }

    public static String resolve(String url) {
        String backend = System.getProperty("shop.backend");
        if (backend == null || backend.isEmpty() || url == null) return url;
        int s = url.indexOf("://");
        int p = s < 0 ? -1 : url.indexOf('/', s + 3);
        return backend.replaceAll("/+$", "") + (p < 0 ? "" : url.substring(p));
    }
}
