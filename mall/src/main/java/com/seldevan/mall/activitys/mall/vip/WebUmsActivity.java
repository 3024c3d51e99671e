/*
 * Shows a web page for a business name. onCreate reads the optional "title" and "bizname" extras,
 * configures the WebView and issues the request, which onConnection turns into
 * UmsService.getUMS(bizName). onProcessData passes the response to LoginActivity.dispatchResponse
 * with this activity's handler, the ids 234 and 23, and an error string.
 */
package com.seldevan.mall.activitys.mall.vip;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.service.UmsService;
import com.seldevan.mall.utils.MyLog;

/**
 * UMS网页
 * 
 */
@SuppressLint("JavascriptInterface")
public class WebUmsActivity extends BaseActivity {

	/** ums请求id */
	private final int umsRequestCode = 11;
	private Handler handler = new WebUmsHandler(this);
	private String pageUrl = "";
	private WebView webView;
	ProgressBar progressBar;
	/** 业务名称 */
	public String bizName;

	/**
	 * JavaScript, wide viewport and zoom with built-in controls are enabled, and text defaults to
	 * UTF-8. Both clients receive this activity.
	 */
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		// 将图片调整到适合webView的大小
		webView.getSettings().setUseWideViewPort(true); // 关键点
		// 支持缩放
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.getSettings().setBuiltInZoomControls(true); // 设置出现缩放工具
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setWebViewClient(new WebUmsViewClient(this));
		webView.setWebChromeClient(new WebUmsChromeClient(this));
	}

	public void loadUrl(String url) {
		// The URL is logged after loading starts.
		webView.loadUrl(url);
		MyLog.info(getClass(), "url:" + url);
	}

	@Override
	public Object onConnection(int requestId, Object... args) {
		Response res = null;
		// Only umsRequestCode produces a request; any other id returns null.
		if (requestId == umsRequestCode) {
			res = new UmsService().getUMS(bizName);
		}
		return res;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_ums);
		hideTitleBar();
		webView = (WebView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.page_loading_view);
		if (getIntent().hasExtra("title"))
			setTitleBarRightText(getIntent().getStringExtra("title"));
		// The WebView is configured before any request, so a URL loaded from the response uses
		// these settings.
		initWebView();

		// Without the extra, bizName stays null and is passed as-is to getUMS.
		if (getIntent().hasExtra("bizname"))
			bizName = getIntent().getStringExtra("bizname");

		// The request is issued after bizName is set, because onConnection reads it.
		requestWithoutArgs(umsRequestCode);
	}

	@Override
	public void onException(int requestId, BaseException exception) {
		super.onException(requestId, exception);
	}

	@Override
	public void onProcessData(int requestId, Object obj) {
		if (requestId == umsRequestCode) {
			LoginActivity.dispatchResponse(WebUmsActivity.this, handler, (Response) obj, 234,
					23, R.string.ums_null_error);
		}
	}

}
