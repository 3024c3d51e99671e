// Stand-in for the Qiyu customer-service SDK: there is no service host, so no session screen opens (the last request is kept).
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static YSFUserInfo sUserInfo;
    private static String sTitle;
    private static ConsultSource sSource;

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        return true;
    }

    public static void logout() {
        sUserInfo = null;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        sUserInfo = info;
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        sTitle = title;
        sSource = source;
    }
}
