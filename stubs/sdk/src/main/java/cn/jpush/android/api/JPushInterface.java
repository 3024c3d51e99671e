// Stand-in for the JPush SDK: broadcast names and extras of push intents; there is no push service, so nothing registers or arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /**
     * Turns on no logging in this stub, unlike JPush, where debug mode makes the SDK write debug
     * logs.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** There is no push service, so the app never registers. */
    public static void init(Context context) {
    }

    /** Empty: never registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
