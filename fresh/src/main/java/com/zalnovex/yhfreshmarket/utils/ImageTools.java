/*
 * Writes bitmaps as JPEG files, scales bitmaps, and resolves picture Uris to file paths through
 * the media store.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageTools {
    /** Saves the bitmap as dir/name.jpg; a null bitmap deletes that file. */
    public static void savePhotoToSDCard(Bitmap photo, String dir, String name) {
        File d = new File(dir), f = new File(d, name + ".jpg");
        if (photo == null) {
            f.delete();
            return;
        }
        // The mkdirs result isn't checked; a directory that can't be made surfaces as the
        // IOException below.
        d.mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 100 is the highest JPEG setting; write failures are only logged.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Passing true filters while scaling, which gives a smoother image.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) { return Bitmap.createScaledBitmap(bitmap, width, height, true); }

    /** The file path of a picture Uri (file: or a media store content: Uri). */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // try-with-resources closes the cursor and skips a null one; a Uri with no matching row
        // gives null.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        }
        return null;
    }
}
