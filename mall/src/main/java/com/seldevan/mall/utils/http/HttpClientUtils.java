/*
 * getHttpClinet builds a new Apache client on every call and shutdownHttpClient closes one.
 * getBitmapResource fetches and decodes an image over HttpURLConnection with 15-second timeouts.
 */
package com.seldevan.mall.utils.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seldevan.mall.utils.MyLog;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Apache HttpClient instances for the image loader, and a plain image download. */
public class HttpClientUtils {
    public static HttpClient getHttpClinet() { return HttpClientBuilder.create().build(); }

    public static void shutdownHttpClient(HttpClient client) {
        // Only Closeable clients are closed; a failure while closing is ignored.
        if (client instanceof Closeable) {
            try {
                ((Closeable) client).close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The image at the URL as a Bitmap, or null. */
    public static Object getBitmapResource(String url) {
        HttpURLConnection c = null;
        try {
            // The URL is opened as given, without resolve() or ascii().
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            try (InputStream in = c.getInputStream()) {
                // decodeStream gives null for data it cannot decode, and that null is returned as
                // it is.
                Bitmap b = BitmapFactory.decodeStream(in);
                return b;
            }
        } catch (IOException e) {
            // An error status makes getInputStream throw, which lands here and gives null.
            MyLog.error(HttpClientUtils.class, "image " + url + ": " + e);
            return null;
        } finally {
            if (c != null) c.disconnect();
        }
    }
}
