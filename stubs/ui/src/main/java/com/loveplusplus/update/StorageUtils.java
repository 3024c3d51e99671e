// Stand-in for the android-auto-update library (written from the callers; no vendor code).
package com.loveplusplus.update;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    /** The app's external cache folder when external storage is mounted and usable, else its internal one. */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) dir = context.getCacheDir();
        return dir;
    }
}
