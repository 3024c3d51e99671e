/*
 * Builds GET urls by appending a map of parameters to the url as an encoded query string.
 */
package com.seldevan.app.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {
    /** The url with the parameters appended as a query, values URL-encoded (UTF-8). */
    public static String getUrlWithValueEncodeParas(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) return url;
        // If the url already has a query, the new pairs are joined with '&'; for example "a?x=1"
        // with {q: "b c"} gives "a?x=1&q=b+c".
        StringBuilder b = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        for (Map.Entry<String, String> e : params.entrySet()) {
            try {
                // Only values are encoded; keys go in as given. A null value becomes an empty one,
                // as in "q=".
                b.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8")).append('&');
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        // Drops the '&' left after the last pair.
        return b.substring(0, b.length() - 1);
    }
}
