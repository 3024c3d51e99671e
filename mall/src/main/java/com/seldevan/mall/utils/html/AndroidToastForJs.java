/*
 * Bridges a WebView page to the app. The page calls the annotated methods, which either post UI
 * work to the main thread or forward to the callbacks given at construction. callBackFerrisWheel
 * goes the other way and runs script in the page. A callback left null makes the matching page
 * call do nothing, and finishActivity falls back to finishing the Context when it is an Activity.
 */
package com.seldevan.mall.utils.html;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** The web pages' bridge "AndroidJavascriptBridge": toasts, closing the page, login state, and the page callbacks. */
public class AndroidToastForJs {
    public interface FinishActivityCallback {
        void finishActivity();
    }

    /** An order's product: apply for a return (isReturn) or an exchange. */
    public interface GgoodsProductCallback {
        void goodsProduct(String orderId, String productId, boolean isReturn);
    }

    /** A result the page hands back to the app. */
    public interface LoadJavascriptCallback {
        void callback(String result);
    }

    /** The page asks whether the user is logged in (type tells what for; 2 = the ferris-wheel game). */
    public interface ReadyCallback {
        void isLogin(int type);
    }

    private final Context context;
    private final WebView webView;
    /**
     * Bridge methods are called off the main thread, so toasts, finishing and loadUrl are posted
     * through this handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private GgoodsProductCallback goods;
    private LoadJavascriptCallback load;
    private ReadyCallback ready;
    private FinishActivityCallback finish;

    public AndroidToastForJs(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public AndroidToastForJs(Context context, WebView webView, GgoodsProductCallback goods, LoadJavascriptCallback load,
                             ReadyCallback ready) {
        this(context, webView);
        this.goods = goods;
        this.load = load;
        this.ready = ready;
    }

    public void setFinishActivityCallback(FinishActivityCallback f) { finish = f; }

    @JavascriptInterface
    public void showToast(final String text) {
        main.post(new Runnable() {
            public void run() { ToastUtil.show(context, text); }
        });
    }

    @JavascriptInterface
    public void finishActivity() {
        main.post(new Runnable() {
            public void run() {
                // The finish callback is read when the posted task runs, so one set just before
                // the call still wins over finishing the Activity.
                if (finish != null) finish.finishActivity();
                else if (context instanceof Activity) ((Activity) context).finish();
            }
        });
    }

    @JavascriptInterface
    public void goodsProduct(String orderId, String productId, boolean isReturn) {
        // Unlike the toast and finish calls, these callbacks run directly on the bridge's calling
        // thread, not on the main thread.
        if (goods != null) goods.goodsProduct(orderId, productId, isReturn);
    }

    @JavascriptInterface
    public void callback(String result) {
        if (load != null) load.callback(result);
    }

    @JavascriptInterface
    public void isLogin(int type) {
        if (ready != null) ready.isLogin(type);
    }

    @JavascriptInterface
    public String getToken() {
        // A logged-out user gives an empty string instead of a token.
        return UserInfoManager.getInstance(context).isLogin() ? UserInfoManager.getInstance(context).getToken() : "";
    }

    /** After a login the page's game continues: its loginCallback(token) runs. */
    public void callBackFerrisWheel() {
        // The token is read on the caller's thread, before the script is posted.
        final String token = getToken();
        main.post(new Runnable() {
            public void run() {
                // Single quotes are stripped so the token cannot end the quoted script argument
                // early; a null webView skips the call.
                if (webView != null) webView.loadUrl("javascript:loginCallback('" + token.replace("'", "") + "')");
            }
        });
    }
}
