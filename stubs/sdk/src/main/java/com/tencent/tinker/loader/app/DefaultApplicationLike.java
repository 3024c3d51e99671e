// Stand-in for the Tinker hot-patch SDK: the application delegate a patchable Application forwards to.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class DefaultApplicationLike {
    private final Application mApplication;

    /**
     * Only the application is kept here, while Tinker's ApplicationLike also keeps the flags,
     * start times and result intent for its getters.
     */
    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }
}
