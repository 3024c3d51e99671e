// Stand-in for the Qiyu customer-service SDK: there is no service host, so no session screen opens.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static YSFUserInfo sUserInfo;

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
    }
}
