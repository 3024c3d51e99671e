/*
 * Starts the app's screens and sends an advert tap to the screen it points at. Every launch ends
 * in launchIntent, which ignores a null context or intent, adds the new-task flag outside an
 * Activity, and reports a failed start instead of throwing it. Most screens are named by class
 * name through screen, so a wrong name only shows up when the screen is started. openAdvert checks
 * login first, then modeType, then linkType, and falls back to a web page.
 */
package com.seldevan.mall.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldevan.mall.manager.bean.product.AdvertResult;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.OpenWithManager;
import com.seldevan.mall.utils.Utils;

/** Starts screens, and opens what an advert points at. Screens are named, so a screen not built yet is skipped. */
public class IntentHelper {
    static final String PKG = "com.seldevan.mall.activitys.";
    public static final String HELP_URL = "http://app.mall.example/mall/help.html";
    public static final String APPEAL_HELP_URL = "http://app.mall.example/mall/appeal.html";

    public static void start(Context c, Class<?> cls) { launchIntent(c, new Intent(c, cls)); }

    public static void launch(Context c, Class<?> cls) { start(c, cls); }

    public static void open(Context c, Class<?> cls) { start(c, cls); }

    public static void startActivity(Context c, Class<?> cls) { start(c, cls); }

    public static void openIntent(Context c, Intent i) { launchIntent(c, i); }

    public static void launchIntent(Context c, Intent i) {
        if (c == null || i == null) return;
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(c instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            c.startActivity(i);
        } catch (RuntimeException e) {
            // This catches, for example, ActivityNotFoundException for a screen name with no
            // class. It is reported and swallowed, so the caller goes on as if the screen had
            // started.
            com.seldevan.crash.CrashReporter.getInstance().report(e, "start " + i);
        }
    }

    /** An intent for a screen by its name under com.seldevan.mall.activitys. */
    public static Intent screen(Context c, String name) { return new Intent().setClassName(c, PKG + name); }

    public static void openWeb(Context c, String url, String title) {
        launchIntent(c, screen(c, "WebActivity").putExtra("url", url).putExtra("title", title));
    }

    public static void showHelp(Context c) { openWeb(c, HELP_URL, "帮助"); }

    public static void openAppealHelp(Context c) { openWeb(c, APPEAL_HELP_URL, "申诉帮助"); }

    /**
     * Opens an advert: a login first when it needs one; then by modeType (OpenWithManager) or by linkType:
     * product/goods, shop, search/keyword, column, else a web page (linkContent or adUrl).
     */
    public static void openAdvert(Context c, AdvertResult a) {
        if (c == null || a == null) return;
        // After the login screen opens, the advert itself is not opened; the user has to tap it
        // again.
        if (a.needlogin == 1 && !UserInfoManager.getInstance(c).isLogin()) {
            launchIntent(c, screen(c, "account.LoginActivity"));
            return;
        }
        if (!Utils.isNull(a.modeType)) {
            // A non-empty value wins over linkContent.
            new OpenWithManager(a.modeType, Utils.isNull(a.value) ? a.linkContent : a.value).startActivity(c);
            return;
        }
        // A null linkType becomes "", so the comparisons below never fail. Lowercasing lets
        // "Product" match "product".
        String type = a.linkType == null ? "" : a.linkType.toLowerCase();
        String content = Utils.isNull(a.linkContent) ? a.adUrl : a.linkContent;
        if (type.equals("product") || type.equals("goods")) {
            String id = Utils.isNull(a.productId) ? content : a.productId;
            launchIntent(c, screen(c, "mall.product.ProductDetailActivity").putExtra("productId", id));
        } else if (type.equals("shop")) {
            String id = Utils.isNull(a.shopId) ? content : a.shopId;
            launchIntent(c, screen(c, "mall.businessman.ShopDetailActivity").putExtra("key_shop_id", id));
        } else if (type.equals("search") || type.equals("keyword")) {
            launchIntent(c, screen(c, "mall.product.SearchListActivity").putExtra("keyword", content));
        } else if (type.equals("column") && Utils.isNumber(content)) {
            // Content "12.0" is read as a double and cast, giving columnId 12. Non-numeric column
            // content fails the test above and goes to the web-page branch.
            launchIntent(c, screen(c, "mall.vip.VipClomunActivity")
                    .putExtra("columnId", (int) Double.parseDouble(content)).putExtra("title", a.name));
        } else if (!Utils.isNull(content)) {
            // Empty content, after the adUrl fallback, opens nothing.
            openWeb(c, content, Utils.isNull(a.adName) ? a.name : a.adName);
        }
    }
}
