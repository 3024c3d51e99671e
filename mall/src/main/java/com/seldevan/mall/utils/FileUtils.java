/*
 * Writes bitmaps as PNG files named by a key inside a folder and reads them back; saveFile creates
 * the folder first, and getFile gives null when no such file exists.
 */
package com.seldevan.mall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Cached images as PNG files named by key in a folder. */
public class FileUtils {
    public static Bitmap getFile(String name, String dir) {
        File f = new File(dir, name);
        return f.isFile() ? BitmapFactory.decodeFile(f.getPath()) : null;
    }

    public static void saveFile(Bitmap bitmap, String name, String dir) {
        if (bitmap == null) return;
        File d = new File(dir);
        // Creates missing folders and leaves an existing one as it is; a file of the same name is
        // overwritten.
        d.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(d, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged, so callers get no sign that nothing was saved.
            MyLog.error(FileUtils.class, "save " + name + ": " + e);
        }
    }
}
