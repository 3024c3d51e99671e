/*
 * Holds the process-wide settings: a debug flag and launch mode that can be reassigned, and fixed
 * folders under external storage built on SD_PATH.
 */
package com.zalnovex.yhfreshmarket.app;

import android.os.Environment;

/** App-wide settings: the storage directories (each ends with '/'), debug flag and server mode. */
public class Config {
    public static boolean DEBUG = false;
    public static AppManager.LaunchMode mode = AppManager.LaunchMode.RELEASE;
    /**
     * Computed once when the class loads, so every folder path below stays fixed for the process.
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yhfresh/";
    public static final String IMAGE_CACHE_DIR = SD_PATH + "images/";
    public static final String AVATOR_LOCATION = SD_PATH + "avator/";
    public static final String DB_LOCATION = SD_PATH + "db/";
}
