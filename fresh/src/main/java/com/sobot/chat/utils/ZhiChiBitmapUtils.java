/*
 * Keeps one lazily built, shared xUtils BitmapUtils with caching, auto-rotation and three loader
 * threads. The constructor must set the static context before the first getInstance call.
 */
package com.sobot.chat.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class ZhiChiBitmapUtils {

    public static Context context;

    public ZhiChiBitmapUtils(Context con) {

        context = con;
    }

    public static BitmapUtils bitmapUtils;

    public static BitmapUtils getInstance() {

        // Built only on the first call; a later context does not rebuild it.
        if (null == bitmapUtils) {
            bitmapUtils = new BitmapUtils(context);
            bitmapUtils.configDefaultBitmapMaxSize(200, 300);
            bitmapUtils.configDiskCacheEnabled(true);
            bitmapUtils.configDefaultAutoRotation(true);
            bitmapUtils.configMemoryCacheEnabled(true);
            bitmapUtils.configThreadPoolSize(3);
        }

        return bitmapUtils;
    }
}
