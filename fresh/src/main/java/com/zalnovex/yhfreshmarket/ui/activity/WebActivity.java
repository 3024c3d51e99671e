/*
 * Shows either supplied HTML or a remote page in a WebView, with script and DOM storage enabled
 * and a bridge object exposed to the page as "android". The bridge receives this activity and the
 * WebView. The public v* methods toggle the title bar, the share button and the web view's
 * visibility. HTML takes precedence over url, and the title comes from the intent, or from the
 * page when the intent gave none.
 */
package com.zalnovex.yhfreshmarket.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.product.ShareMessageInfo;
import com.zalnovex.yhfreshmarket.utils.ShareUtil;
import com.zalnovex.yhfreshmarket.utils.html.AndroidToastForJs;
import com.zalnovex.yhfreshmarket.utils.html.HttpUtils;
import com.zalnovex.yhfreshmarket.utils.html.bean.ShareBean;

/**
 * A web page ("url") or an HTML text ("detailsHtml", e.g. a bank's auto-submitting form) with a title
 * bar ("title", hidden when "isNav" is false); the page's script talks to AndroidToastForJs.
 */
public class WebActivity extends FragmentActivity {
    private WebView mWebView;
    private View mTopBar, mShare;
    private TextView mTitle;
    /**
     * Set only through vShare; the share button does nothing while this is null.
     */
    private ShareBean mShareBean;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mTopBar = findViewById(R.id.web_topbar);
        mTitle = (TextView) findViewById(R.id.web_title);
        mShare = findViewById(R.id.web_share);
        mWebView = (WebView) findViewById(R.id.web_view);
        findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());
        // Copies the share data into the share model at click time, so the latest vShare call
        // wins.
        mShare.setOnClickListener(v -> {
            if (mShareBean == null) return;
            ShareMessageInfo.ShareMessageData d = new ShareMessageInfo.ShareMessageData();
            d.title = mShareBean.title;
            d.message = mShareBean.text;
            d.image = mShareBean.image;
            d.link = mShareBean.url;
            new ShareUtil(this, d).showShare();
        });
        String title = getIntent().getStringExtra("title");
        // A missing title becomes empty, which lets onReceivedTitle fill it from the page.
        mTitle.setText(title == null ? "" : title);
        vNavbar(getIntent().getBooleanExtra("isNav", true));
        // The share button starts hidden until vShare supplies data.
        vShareVisible(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Registered before anything loads, so the page's script finds the "android" object from
        // its first run.
        mWebView.addJavascriptInterface(new AndroidToastForJs(this, mWebView), "android");
        // With is_need_url_loading true (the default), returning false lets the WebView follow
        // links itself. With false, every navigation the page starts is swallowed and nothing
        // loads.
        final boolean inside = getIntent().getBooleanExtra("is_need_url_loading", true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { return !inside; }
        });
        // Fills only an empty title, so a title from the intent always wins over the page's.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) { if (TextUtils.isEmpty(mTitle.getText())) mTitle.setText(t); }
        });
        String html = getIntent().getStringExtra("detailsHtml");
        String url = getIntent().getStringExtra("url");
        // HTML is loaded with a null base URL. A url is first passed through HttpUtils.addSource,
        // then addVeri. With neither extra, the view stays blank.
        if (!TextUtils.isEmpty(html)) mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        else if (!TextUtils.isEmpty(url)) mWebView.loadUrl(HttpUtils.addVeri(this, HttpUtils.addSource(url)));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is none left.
        if (mWebView.canGoBack()) mWebView.goBack();
        else super.onBackPressed();
    }

    public void vShare(ShareBean bean) {
        mShareBean = bean;
        vShareVisible(bean != null);
    }

    public void vNavbar(boolean show) { mTopBar.setVisibility(show ? View.VISIBLE : View.GONE); }

    public void vShareVisible(boolean visible) { mShare.setVisibility(visible ? View.VISIBLE : View.GONE); }

    public void vShow() { mWebView.setVisibility(View.VISIBLE); }

    public void vHide() { mWebView.setVisibility(View.INVISIBLE); }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity tears down; nothing may touch mWebView after
        // this.
        mWebView.destroy();
        super.onDestroy();
    }
}
