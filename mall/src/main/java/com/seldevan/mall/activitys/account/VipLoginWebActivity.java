/*
 * Hosts a card-login web page in a WebView, loading the address from the launching Intent's "url"
 * extra. onCreate binds the views and registers the JavaScript bridge. It calls setupWebView only
 * when a non-empty address was given; setupWebView enables scripts and zoom, loads the page, and
 * attaches the login web and chrome clients. extractFragmentParam reads values out of an address
 * fragment, and clearCookiesAndPasswords wipes stored web sessions.
 */
package com.seldevan.mall.activitys.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.ProgressBar;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.html.AndroidToastForJs;

/**
 * vipcard的登录页面 
 */
@SuppressLint("JavascriptInterface")
public class VipLoginWebActivity extends BaseActivity {

	WebView webView;

	ProgressBar progressBar;
	String url = "";

	/**
	 * 从url的#之后的参数中取出指定参数的值，没有则返回null
	 */
	private String extractFragmentParam(String rurl, String name) {
		// Without a '#', indexOf gives -1, so the whole string is scanned. For example,
		// "a#token=x&uid=7" with name "uid" returns "7".
		String pr = rurl.substring(rurl.indexOf("#") + 1);

		final String sep = "&";
		String[] ss = pr.split(sep);
		System.out.println(pr);
		for (String s : ss) {
			System.out.println(s);
			// Matching uses contains, so the first segment with the name anywhere in it wins. A
			// segment without '=' is returned whole.
			if (s.contains(name)) {
				return s.substring(s.indexOf("=") + 1);
			}
		}
		return null;
	}

	final void clearCookiesAndPasswords() {
		try {
			// createInstance must come first, since CookieSyncManager.getInstance fails when no
			// instance exists yet.
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeAllCookie();
			CookieManager.getInstance().removeExpiredCookie();
			CookieManager.getInstance().removeSessionCookie();
			WebViewDatabase.getInstance(this).clearUsernamePassword();
			WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();

		} catch (Exception e) {
			CrashReporter.getInstance().report(e, null);
		} catch (Error e) {
		}
	}

	public void setupWebView(String url) {

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDefaultTextEncodingName("utf-8");

		webView.addJavascriptInterface(
				new AndroidToastForJs(VipLoginWebActivity.this, webView),
				"AndroidJavascriptBridge");

		webView.loadUrl(url);
		MyLog.info(getClass(), "url:" + url);
		webView.setWebViewClient(new LoginWebViewClient(this));

		webView.setWebChromeClient(new LoginWebChromeClient(this));
	}

	@Override
	public Object onConnection(int requestCode, Object... params) {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_user_web);
		webView = (WebView) findViewById(R.id.web_pop_help);
		webView.addJavascriptInterface(new AndroidToastForJs(this, webView),
				"AndroidJavascriptBridge");
		progressBar = (ProgressBar) findViewById(R.id.pro);
		if (getIntent().hasExtra("url")) {
			url = getIntent().getStringExtra("url");
		}
		// getStringExtra can return null even when the key exists, hence both checks.
		if (url != null && !url.equals("")) {
			setupWebView(url);
		}
	}

	@Override
	public void onException(int requestCode, BaseException exception) {

	}

	@Override
	public void onProcessData(int requestCode, Object object) {

	}
}
