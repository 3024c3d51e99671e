/*
 * resolve() either moves a URL onto the backend named by the system property or keeps it, and
 * passes the result through ascii(). doGet() opens it with 30-second connect and read timeouts,
 * copies the non-null headers and reads the body as UTF-8. A status of 400 or more, or any
 * IOException, gives null.
 */
package com.seldevan.mall.utils.http;

import com.seldevan.mall.utils.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The mall's HTTP GET, and the one place its server URLs are resolved: when the system property
 * "shop.backend" (e.g. http://127.0.0.1:PORT) is set, it replaces the scheme://host[:port] of the URL
 * and the path and query are kept.
 */
public class HttpClientManager {
    public static final String BACKEND_PROPERTY = "shop.backend";
    private static final int TIMEOUT = 30000;

    /** The URL to call: the code's URL, or the same path on the configured backend (ASCII-safe, for GET and POST). */
    public static String resolve(String url) {
        String base = System.getProperty(BACKEND_PROPERTY);
        if (url == null) return null;
        // An unset or blank property leaves the URL as it is, only percent-encoded.
        if (base == null || base.trim().isEmpty()) return ascii(url);
        int scheme = url.indexOf("://");
        // Without "://" there is no host to replace.
        if (scheme < 0) return ascii(url);
        int path = url.indexOf('/', scheme + 3);
        int query = url.indexOf('?', scheme + 3);
        int cut = path < 0 ? query : query < 0 ? path : Math.min(path, query);
        // One trailing slash on the base is dropped, so joining it to the kept path gives no
        // doubled slash.
        String b = base.trim().endsWith("/") ? base.trim().substring(0, base.trim().length() - 1) : base.trim();
        return ascii(cut < 0 ? b : b + url.substring(cut));
    }

    /** Characters a URI can't hold (non-ASCII as UTF-8, quotes, braces, bars...) percent-encoded, as the platform's HTTP client sends them. */
    static String ascii(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte x : url.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            // Bytes are tested as signed values, so every non-ASCII UTF-8 byte is negative and
            // gets encoded ("é" becomes "%C3%A9"). Space and control bytes are encoded too, while
            // '%' is kept, so encoding twice changes nothing.
            if (x > ' ' && x < 127 && "\"<>\\^`{|}".indexOf(x) < 0) sb.append((char) x);
            else sb.append('%').append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    /** GETs the URL with the headers; the body, or null when the request failed. */
    public String doGet(String url, Map<String, String> headers) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(ascii(resolve(url))).openConnection();
            c.setConnectTimeout(TIMEOUT);
            c.setReadTimeout(TIMEOUT);
            if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey() != null && h.getValue() != null) c.setRequestProperty(h.getKey(), h.getValue());
            }
            int code = c.getResponseCode();
            // For error statuses the error stream is drained as well, but its body is then
            // discarded.
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            if (in == null) return null;
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream s = in) {
                byte[] b = new byte[8192];
                for (int n; (n = s.read(b)) > 0; ) buf.write(b, 0, n);
            }
            return code >= 400 ? null : new String(buf.toByteArray(), "UTF-8");
        } catch (IOException e) {
            MyLog.error(getClass(), "GET failed: " + e);
            return null;
        } finally {
            if (c != null) c.disconnect();
        }
    }
}
