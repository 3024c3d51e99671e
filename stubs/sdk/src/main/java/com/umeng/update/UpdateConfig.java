// Stand-in for the Umeng update SDK: update settings.
package com.umeng.update;

public class UpdateConfig {
    /**
     * Ignored here; the Umeng SDK then writes debug logs.
     */
    public static void setDebug(boolean debug) {
    }
}
