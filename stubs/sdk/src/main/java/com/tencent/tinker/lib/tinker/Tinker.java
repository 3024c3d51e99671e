// Stand-in for the Tinker hot-patch SDK: no patch loader exists here, so no patch is ever loaded.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

public class Tinker {
    private static Tinker sInstance;

    public static synchronized Tinker with(Context context) {
        // Always hands back an instance, unlike Tinker, whose with throws until Tinker has been
        // installed.
        if (sInstance == null) sInstance = new Tinker();
        return sInstance;
    }

    public boolean isTinkerLoaded() {
        return false;
    }
}
