/*
 * Holds app-wide constants and static settings; init fills in the storage paths and the version
 * name from the running app, replacing their start values.
 */
package com.seldevan.mall.common;

import android.content.Context;

import com.seldevan.mall.utils.app.SystemUtils;

import java.io.File;

/** App-wide settings: paths, fixed pages, and the cart's selection flags. */
public class AppConfig {
    public static final String charset = "UTF-8";
    public static final int DB_VERSION = 2;
    public static final String LOGIN_TYPE_QQ = "qq";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String AGREEMENT_URL = "http://app.mall.example/mall/protocol.html";
    public static final String FORGET_PASSWORD_URL = "http://app.mall.example/mall/forget.html";
    public static String activityUrl = "http://app.mall.example/mall/activity.html";
    /** Minutes an unpaid order waits before it is cancelled. */
    public static int payTimeoutMinutes = 30;
    public static String versionName = "4.1.2";
    /** The area database's folder (ends with "/"); DATA_PATH is the same folder. */
    public static String dbPath = "";
    public static String DATA_PATH = "";
    public static String imageDir = "";
    /**
     * Cart flags, static so every screen shares the same values; only the default-selection flag
     * starts true.
     */
    public static boolean cartEdited, cartDefaultSelected = true, selectionChanged;

    /** Fills the paths and the version from the running app. */
    public static void init() {
        BaseApplication app = BaseApplication.getInstance();
        // Without an application instance nothing is filled in, and the start values stay.
        if (app != null) init(app);
    }

    static void init(Context c) {
        // The area database's file gives its parent folder; mkdirs creates the folder if it is
        // missing.
        File db = c.getDatabasePath("bbg_mall_area_db2.db3").getParentFile();
        if (db != null) {
            db.mkdirs();
            // Both paths get the same folder with a trailing slash, so file names can be appended
            // directly.
            dbPath = DATA_PATH = db.getAbsolutePath() + "/";
        }
        File img = new File(c.getFilesDir(), "images");
        img.mkdirs();
        imageDir = img.getAbsolutePath() + "/";
        // The version read from the app replaces the start value.
        versionName = SystemUtils.getCurrentVersionName(c);
    }
}
