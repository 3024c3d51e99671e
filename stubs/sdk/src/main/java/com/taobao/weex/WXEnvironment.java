// Stand-in for the Weex SDK: the host environment; the application comes from the running process.
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    static Application sApplication;

    public static Application getApplication() {
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return sApplication;
    }
}
