/*
 * Hosts a web page in a WebView with JavaScript and DOM storage turned on, and registers an
 * AndroidJavascriptBridge whose callbacks arrive at the methods below. onCreate reads the title
 * and address from the intent extras and sets up a toolbar with a back arrow and a hidden share
 * item. Bridge callbacks are handled off the UI thread, so every method that touches views hops to
 * the UI thread first. isLogin and onActivityResult work as a pair: a request made while logged
 * out is saved in pendingLogin, LoginActivity is opened, and the request is replayed once the user
 * comes back logged in.
 */
package com.zalnovex.yhglobal.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.main.activity.LoadingActivity;
import com.zalnovex.yhglobal.ui.productdetail.activity.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.settlement.activity.PayResultActivity;
import com.zalnovex.yhglobal.ui.usercenter.account.activity.LoginActivity;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.html.AndroidJavascriptBridge;
import com.zalnovex.yhglobal.utils.html.bean.ShareBean;

/**
 * Shows a web page: extra "URL" (or "url"), title from "WEBACTIVITY_TITLE" (or "title", else the
 * page's). The page talks to the app through AndroidJavascriptBridge ("AndroidJavascriptBridge"); the
 * bridge's answers (member id and token, device ids) go only to a page on the program's own hosts.
 */
public class WebActivity extends AppCompatActivity implements AndroidJavascriptBridge.AndroidJavascriptBridgeCallback {
    public static final String URL = "URL";
    public static final String WEBACTIVITY_TITLE = "WEBACTIVITY_TITLE";
    /**
     * Request code for LoginActivity; onActivityResult uses it to recognise the return from login.
     */
    static final int REQUEST_LOGIN = 41;
    WebView webView;
    Toolbar toolbar;
    /**
     * Last ShareBean the page passed to vShare. It is null until then, so tapping the share item
     * before that does nothing.
     */
    ShareBean share;
    /**
     * Holds funName, callbackMethod and callbackMethodKey, in that order, while LoginActivity is
     * open. A logged-in isLogin call resets it to null.
     */
    String[] pendingLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        String title = extra(WEBACTIVITY_TITLE, "title");
        // extra returns null when neither key is present. A blank toolbar title then waits for the
        // page title. CaptureActivity passes an empty title on purpose, so the page title is the
        // one shown.
        toolbar.setTitle(title == null ? "" : title);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The share item starts hidden. vShareVisible shows or hides it at the page's request.
        toolbar.getMenu().add(0, R.id.action_share, 0, "分享").setVisible(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (share != null) vShare(share);
                return true;
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Computed once and made final so the chrome client can read it. When false, each title
        // the page reports overwrites the toolbar title.
        final boolean titled = title != null && !title.isEmpty();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                if (!titled) toolbar.setTitle(t);
            }
        });
        // The page reaches the bridge through the JavaScript global of this name.
        webView.addJavascriptInterface(new AndroidJavascriptBridge(this), "AndroidJavascriptBridge");
        String url = extra(URL, "url");
        // With no address in either extra, the WebView stays blank.
        if (url != null) webView.loadUrl(url);
    }

    private String extra(String key, String fallbackKey) {
        String v = getIntent().getStringExtra(key);
        // The first key wins, and fallbackKey is read only when it is absent. For example, "URL"
        // beats "url" when both are set.
        return v != null ? v : getIntent().getStringExtra(fallbackKey);
    }

    @Override
    public void onBackPressed() {
        // Back walks through the page history first and closes the screen only when no history is
        // left.
        if (webView != null && webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replays only when the login screen returned and the user is now logged in. After a
        // cancelled login, pendingLogin stays set and nothing is sent. resultCode itself is not
        // checked.
        if (requestCode == REQUEST_LOGIN && pendingLogin != null && UserInfoManager.getInstance().isLogin()) {
            isLogin(pendingLogin[0], pendingLogin[1], pendingLogin[2]);
        }
    }

    @Override
    public void callJsMethod(final String javascript) {
        // WebView has to be used on its UI thread, so the call is posted. The javascript: string
        // is loaded only while the current page's host passes isOwnHost, so other sites never
        // receive bridge answers.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (LoadingActivity.isOwnHost(webView.getUrl())) webView.loadUrl(javascript);
            }
        });
    }

    @Override
    public void showPayResultActivity(long orderId) {
        // The order id is passed as a String extra. finish removes the web page from the back
        // stack.
        startActivity(new Intent(this, PayResultActivity.class).putExtra(PayResultActivity.KEY_ORDER_ID, String.valueOf(orderId)));
        finish();
    }

    @Override
    public void vShowTips(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WebActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void vNavbar(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toolbar.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void vShare(ShareBean b) {
        share = b;
        // A null or empty image address shares without a thumbnail.
        UMImage thumb = b.image == null || b.image.isEmpty() ? null : new UMImage(this, b.image);
        ShareUtil.share(this, b.text, b.title, b.url, thumb, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // These listener callbacks report through vShowTips, which switches to the UI
                // thread itself.
                vShowTips("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                vShowTips("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                vShowTips("分享已取消");
            }
        });
    }

    @Override
    public void vShareVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toolbar.getMenu().findItem(R.id.action_share).setVisible(visible);
            }
        });
    }

    @Override
    public void goodsProduct(String pid, boolean removeLastPage) {
        goodsProduct(pid, null, removeLastPage);
    }

    @Override
    public void goodsProduct(String pid, String activeid, boolean removeLastPage) {
        try {
            // pid is trimmed before parsing, so " 1024 " opens product 1024. A non-numeric pid
            // shows a tip and leaves the page open.
            startActivity(new Intent(this, ProductDetailActivity.class).putExtra("productId", Long.parseLong(pid.trim())));
            if (removeLastPage) finish();
        } catch (NumberFormatException e) {
            vShowTips("商品不存在");
        }
    }

    /** Logged in: hands the member to the page (the bridge's ready); otherwise logs in first. */
    @Override
    public void isLogin(String funName, String callbackMethod, String callbackMethodKey) {
        // When already logged in, any saved request is dropped and a new bridge's ready passes the
        // member details to the page callback.
        if (UserInfoManager.getInstance().isLogin()) {
            pendingLogin = null;
            new AndroidJavascriptBridge(this).ready(funName, callbackMethod, callbackMethodKey);
        } else {
            // The arguments are saved before the login screen opens so that onActivityResult can
            // replay them.
            pendingLogin = new String[]{funName, callbackMethod, callbackMethodKey};
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
        }
    }
}
