/*
 * With useCache set and the URL loaded before, shows the cached bitmap at once. Otherwise it shows
 * the default resource, downloads and decodes on a new thread, and posts the bitmap to the main
 * thread through mHandler. CACHE is static, so all loaders share it.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Loads an image (the captcha) from its URL on a thread, with a default shown meanwhile; without useCache always anew. */
public class AsynImageLoader {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private static final Map<String, Bitmap> CACHE = new HashMap<>();

    public void showImageAsyn(final ImageView view, final String url, int defaultResId, final boolean useCache) {
        Bitmap cached = useCache ? CACHE.get(url) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // The default stays in place when the download fails or decodes to null.
        view.setImageResource(defaultResId);
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap b = BitmapFactory.decodeStream(in);
                    if (b != null && useCache) CACHE.put(url, b);
                    if (b != null) mHandler.post(new Runnable() {
                        public void run() { view.setImageBitmap(b); }
                    });
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
            }
        }).start();
    }
}
