/*
 * The process's Application, kept thin: it creates a SuperApplicationLike as soon as the base
 * context is attached and forwards both startup callbacks to it. The delegate must exist before
 * onCreate runs, because onCreate calls it unconditionally.
 */
package com.zalnovex.yhglobal.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/** The Application the manifest names; as in hot-patch apps it creates SuperApplicationLike and forwards to it. */
public class SuperApplication extends Application {
    private SuperApplicationLike mLike;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The delegate is built here, not in onCreate, so it already exists when the base context
        // is forwarded. The flags 0 and false and an empty Intent are passed as they are.
        mLike = new SuperApplicationLike(this, 0, false, SystemClock.elapsedRealtime(), System.currentTimeMillis(), new Intent());
        mLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLike.onCreate();
    }
}
