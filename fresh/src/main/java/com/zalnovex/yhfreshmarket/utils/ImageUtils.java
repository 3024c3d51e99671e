/*
 * Decodes drawable resources into compact bitmaps and downloads a URL into a file path, writing
 * through FileUtils.saveFile.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {
    /** A drawable resource read as an RGB_565 bitmap. */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and has no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, opt);
    }

    /** Downloads url into the file path; true when the server answered 200. */
    public static boolean downloadImage(String url, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        try {
            // Any other status returns false without reading the body or creating the file.
            if (c.getResponseCode() != 200) return false;
            File f = new File(path);
            try (InputStream in = c.getInputStream()) {
                FileUtils.saveFile(in, f.getParent(), f.getName());
            }
            return true;
        } finally {
            // Runs on every path, including exceptions thrown while saving.
            c.disconnect();
        }
    }
}
