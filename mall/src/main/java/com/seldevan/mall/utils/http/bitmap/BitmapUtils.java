/*
 * Decodes a stream with RGB_565 preferred. That format has no alpha channel, so transparent pixels
 * are lost; null input or undecodable data gives null.
 */
package com.seldevan.mall.utils.http.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Decodes a downloaded image in RGB_565 (half the memory of ARGB). */
public class BitmapUtils {
    public static Bitmap getCorrectBmp(InputStream in) {
        if (in == null) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(in, null, o);
    }
}
