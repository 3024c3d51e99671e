/*
 * Encodes a string with ZXing's MultiFormatWriter into a BitMatrix, then toBitmap paints one black
 * or white ARGB_8888 pixel per matrix cell. Both the bar code and the QR code take this path, so
 * the bitmap always has the matrix's size.
 */
package com.zalnovex.yhglobal.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/** The pick-up code of an order as a bar code and a QR code. */
public class GenerateBitmapUtils {
    public static Bitmap creatBar(String code) throws WriterException {
        // CODE_128 at a fixed 600 by 160 with no hints, so ZXing's default margin applies.
        return toBitmap(new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 600, 160, null));
    }

    public static Bitmap creatQR(String code, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text be encoded; MARGIN 1 keeps the quiet zone to one module,
        // leaving more of width and height for the code itself.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        return toBitmap(new MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, width, height, hints));
    }

    private static Bitmap toBitmap(BitMatrix m) {
        int w = m.getWidth(), h = m.getHeight();
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) px[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }
}
