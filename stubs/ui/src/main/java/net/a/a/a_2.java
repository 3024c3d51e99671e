// Stand-in for the afinal-like HTTP helper under its renamed names (written from the callers; no vendor code).
package net.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** HTTP helper: keeps headers for every request and posts parameters synchronously. */
public class a_2 {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private static final int TIMEOUT = 30000;

    /** Adds (or replaces) a header sent with every request. */
    public void a(String name, String value) {
        headers.put(name, value);
    }

    /** The headers sent with every request, in the order they were added. */
    public Map<String, String> a() {
        return headers;
    }

    /** POSTs the parameters as multipart/form-data and returns the answer's body, or null when the request fails. */
    public Object a(String url, net.a.a.a.a_2 params) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(TIMEOUT);
            c.setReadTimeout(TIMEOUT);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey() != null && h.getValue() != null) c.setRequestProperty(h.getKey(), h.getValue());
            }
            String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (params != null) params.writeMultipart(body, boundary);
            else body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            c.setFixedLengthStreamingMode(body.size());
            try (OutputStream out = c.getOutputStream()) {
                body.writeTo(out);
            }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            if (in == null) return null;
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream s = in) {
                byte[] b = new byte[8192];
                for (int n; (n = s.read(b)) > 0; ) buf.write(b, 0, n);
            }
            return code >= 400 ? null : new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            if (c != null) c.disconnect();
        }
    }
}
