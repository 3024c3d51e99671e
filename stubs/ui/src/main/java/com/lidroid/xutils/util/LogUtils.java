// Stand-in for the xUtils 2 library (written from the callers; no vendor code).
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    /** Logs at info level, tagged with the calling class's simple name. */
    public static void i(String content) {
        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        String cls = st.length > 3 ? st[3].getClassName() : "xUtils";
        // The tag lacks the method name and line that xUtils adds.
        Log.i(cls.substring(cls.lastIndexOf('.') + 1), content == null ? "null" : content);
    }
}
