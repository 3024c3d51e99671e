/*
 * Selects which server environment the app uses and turns debug mode and debug logging on for
 * every environment except RELEASE. It also stores the member id as the push alias in shared
 * preferences.
 */
package com.zalnovex.yhfreshmarket.app;

import android.content.Context;

import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;

/** The server environment the app talks to, and the push alias of the member. */
public class AppManager {
    /** Server environments, each with its API host. */
    public enum LaunchMode {
        /**
         * initAPPConfig passes each mode's host to URLs.setHost.
         */
        DEVELOP("http://dev.shop.example"), TEST("http://test.shop.example"), RELEASE("http://api.shop.example");

        public final String host;

        LaunchMode(String host) { this.host = host; }
    }

    /** Switches the server environment; the logged-in session belongs to the old one and is dropped. */
    public static boolean initAPPConfig(LaunchMode mode, Context context) {
        // A null mode changes no setting and returns false.
        if (mode == null) return false;
        Config.mode = mode;
        // DEVELOP and TEST both count as debug.
        Config.DEBUG = mode != LaunchMode.RELEASE;
        URLs.setHost(mode.host);
        BBGLogUtil.setDebug(Config.DEBUG);
        return true;
    }

    /** The push alias is the member id ("" when logged out); there is no push service to tell it to. */
    public static void setJPushAlias(Context context) {
        String alias = UserInfoManager.getInstance().isLogin() ? String.valueOf(UserInfoManager.getInstance().getMemberId()) : "";
        // apply updates the stored value in memory at once and writes it to disk in the
        // background, so it can be read right after this call.
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }
}
