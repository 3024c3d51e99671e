/*
 * Encodes text with ZXing as a QR code or a Code 128 bar code and draws the bit matrix into an
 * ARGB bitmap, one pixel per matrix cell, black for set cells and white otherwise.
 */
package com.seldevan.mall.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/** QR codes and one-dimensional (Code 128) bar codes as bitmaps. */
public class ZxingManager {
    public static Bitmap createQRCode(String text, int size) throws WriterException {
        return draw(BarcodeFormat.QR_CODE, text, size, size);
    }

    /** A 400-pixel QR code, or null when the text cannot be encoded. */
    public static Bitmap getQRBitmap(String text) {
        try {
            // Failures become null, so callers must check the result.
            return createQRCode(text, 400);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap createOneDCode(String text, int width, int height) throws WriterException {
        return draw(BarcodeFormat.CODE_128, text, width, height);
    }

    private static Bitmap draw(BarcodeFormat format, String text, int w, int h) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // UTF-8 lets text outside ASCII be encoded, and a margin of 1 keeps a thin white border.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // A null text is encoded as the empty string, and the bitmap takes the matrix's own width
        // and height.
        BitMatrix m = new MultiFormatWriter().encode(text == null ? "" : text, format, w, h, hints);
        int[] px = new int[m.getWidth() * m.getHeight()];
        // Cells are stored row by row: at width 400, cell (3, 2) lands at index 2 * 400 + 3 = 803.
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) px[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, m.getWidth(), 0, 0, m.getWidth(), m.getHeight());
        return b;
    }
}
