/*
 * Creates the folder at construction; a null name uses "images", and a folder that already exists
 * is kept as it is.
 */
package com.seldevan.mall.utils.http.bitmap;

import android.content.Context;

import java.io.File;

/** The folder (under the app's cache) where downloaded images are kept. */
public class FileCache {
    private final File dir;

    public FileCache(Context c, String folder) {
        dir = new File(c.getCacheDir(), folder == null ? "images" : folder);
        dir.mkdirs();
    }

    public String getFileSavePath() { return dir.getAbsolutePath(); }
}
