// Stand-in for the xUtils 2 library (written from the callers; no vendor code).
package com.lidroid.xutils;

import android.content.Context;

/** Image loading settings: the largest decoded size, caches, EXIF rotation and loader threads. */
public class BitmapUtils {
    /**
     * These settings are only stored; nothing in this stub loads or shows images, whereas xUtils
     * applies them when it displays bitmaps.
     */
    private final Context context;
    private int maxWidth, maxHeight, threads = 3;
    private boolean autoRotation, diskCache = true, memoryCache = true;

    public BitmapUtils(Context context) {
        if (context == null) throw new IllegalArgumentException("context may not be null");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BitmapUtils configDefaultBitmapMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return this;
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        diskCache = enabled;
        return this;
    }

    public BitmapUtils configDefaultAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
        return this;
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        memoryCache = enabled;
        return this;
    }

    public BitmapUtils configThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize > 0) threads = threadPoolSize;
        return this;
    }
}
