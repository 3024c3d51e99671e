/*
 * Shows a web page from the "url" extra, or an HTML string from the "detailsHtml" extra, in a
 * WebView whose scripts can call the app through a bridge object. Bridge calls do no UI work
 * themselves: they post messages to the handler, WebActivityHandler, which acts on the handler's
 * thread. Load progress from WebChromeClientImpl follows the same path. A login started from a
 * page returns through onActivityResult with request code 1001.
 */
package com.seldevan.mall.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.html.AndroidToastForJs;
import com.seldevan.mall.utils.html.AndroidToastForJs.GgoodsProductCallback;
import com.seldevan.mall.utils.html.AndroidToastForJs.LoadJavascriptCallback;
import com.seldevan.mall.utils.html.AndroidToastForJs.ReadyCallback;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.report.CrashReporter;

public class WebActivity extends BaseActivity implements
		GgoodsProductCallback, LoadJavascriptCallback, ReadyCallback {

	/**
	 * Package-private so the handler and the web clients can reach the view and the progress bar.
	 */
	WebView webView;
	ProgressBar progressBar;
	String url = "";
	String detailsHtml = "";

	/**
	 * Instance message codes that WebActivityHandler compares against msg.what by reading these
	 * same fields, so both sides always agree.
	 */
	public int MSG_LOGIN = 2;
	public int MSG_GOODS_PRODUCT = 4;
	public int MSG_CALLBACK = 5;
	public int MSG_PROGRESS = 90;
	/**
	 * Set by isLogin; only 2 makes a successful login notify the page through
	 * jsBridge.callBackFerrisWheel.
	 */
	int loginType = 1;// 调起登录的类别

	/**
	 * Created in onCreate; onActivityResult uses it, so it is only valid after onCreate.
	 */
	private AndroidToastForJs jsBridge = null;

	/**
	 * goodsProduct 传入的申请模式
	 */
	public boolean goodsProductFlag = false;

	/**
	 * 线程处理控制器
	 */
	public Handler handler = new WebActivityHandler(
			this);

	/**
	 * 调起登录对话框
	 */
	public void showLoginDialog() {
		// A failure to show the dialog is reported instead of thrown, so a page asking for a login
		// cannot crash the screen.
		try {
			ConfirmDialog
					.show(this, "请登录", "确定", "取消",
							new LoginDialogConfirmListener(
									this),
							new LoginDialogCancelListener(
									this));
		} catch (Exception e) {
			CrashReporter.getInstance().report(e, null);
		}
	}

	/**
	 * 功能 : 加载网页
	 * 
	 * @param strUrl
	 *            输入的网页地址
	 */
	public void loadUrl(String strUrl) {

		// JavaScript must be on for the bridge and the callback messages to work.
		webView.getSettings().setJavaScriptEnabled(true);// 设置可以运行JS脚本
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);// 设置可以支持缩放
		webView.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
		webView.getSettings().setDefaultTextEncodingName("utf-8");// 设置网页下载编码模式
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭页面缓存
		webView.loadUrl(strUrl);// 加载网页
		MyLog.info(getClass(), "url:" + strUrl);
		// Each load builds new view and chrome clients; the chrome client is what feeds
		// MSG_PROGRESS to the progress bar.
		webView.setWebViewClient(new WebPageViewClient(this));
		webView.setWebChromeClient(new WebChromeClientImpl(this));
	}

	/**
	 * 功能 : 加载网页数据
	 * 
	 * @param result
	 *            分析好的网页
	 */
	public void loadHtmlData(String result) {
		webView.getSettings().setJavaScriptEnabled(true);// 设置可以运行JS脚本
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);// 设置可以支持缩放
		webView.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
		webView.getSettings().setDefaultTextEncodingName("utf-8");// 设置网页下载编码模式
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// A null base URL and null history URL; the string is loaded as UTF-8 HTML.
		webView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);// 加载网页
		webView.setWebViewClient(new WebPageViewClient(this));
		webView.setWebChromeClient(new WebChromeClientImpl(this));
	}

	/**
	 * 回调客户端方法
	 */
	@Override
	public void callback(String result) {
		// Called from the bridge; posting the text lets the handler run it, e.g. result "done()"
		// becomes loadUrl("javascript:done()").
		Message msg = handler.obtainMessage();
		msg.obj = result;
		msg.what = MSG_CALLBACK;
		handler.sendMessage(msg);
	}

	/**
	 * 发送消息以跳转申请换货页面、申请退货页面 <br>
	 * 
	 * @param orderId
	 *            订单ID
	 * @param productId
	 *            商品ID
	 * @param isReturn
	 *            申请模式，true为退货模式,false为换货模式
	 */
	@Override
	public void goodsProduct(String orderId, String productId, boolean isReturn) {
		// The flag is set before the message is posted, so the handler sees the mode when it opens
		// the product. The array order, orderId then productId, is what the handler reads as
		// ids[0] and ids[1].
		this.goodsProductFlag = isReturn;
		Message msg = handler.obtainMessage();
		msg.obj = new String[]{orderId, productId};
		msg.what = MSG_GOODS_PRODUCT;
		handler.sendMessage(msg);
	}

	@Override
	public void isLogin(int type) {
		// The type is stored even when already logged in; the login dialog is requested only when
		// not logged in.
		loginType = type;
		if (!UserInfoManager.getInstance(this).isLogin()) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_LOGIN;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than OK, such as a cancelled login, closes this screen whatever the
		// request code; an OK for another code does nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1001:// 登录返回
				// Only type 2 tells the page about the login.
				if (loginType == 2) {
					// 调起登录成功回调
					jsBridge.callBackFerrisWheel();
				}
				break;
			}
		} else {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		useTitle = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		this.hideTitleBar();

		// 在UA后追加应用标识及版本号
		webView = (WebView) findViewById(R.id.flightWebView);
		// Appends the app tag and version name to the default user agent, e.g. version 2.3.0 adds
		// "/2.3.0" after the tag.
		final String customUserAgent = webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(customUserAgent + " YunHou/" + 
					BaseApplication.getInstance().getVersionName());
		// The activity serves as all three bridge callbacks, and pages reach the bridge by the
		// name "AndroidJavascriptBridge".
		jsBridge = new AndroidToastForJs(this, webView, this, this, this);
		webView.addJavascriptInterface(jsBridge, "AndroidJavascriptBridge");
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// Without a "title" extra, the fixed default text is shown.
		if (!Utils.isNull(getIntent().getStringExtra("title"))) {
			this.setTitleBarRightText(getIntent().getStringExtra("title"));
		} else {
			this.setTitleBarRightText("详情");
		}

		// url keeps its initial value when the extra is absent, and is loaded only when
		// Utils.isNull rejects it.
		if (getIntent().hasExtra("url")) {
			this.url = getIntent().getStringExtra("url");
		}
		if (!Utils.isNull(this.url))
			loadUrl(this.url);

		if (getIntent().hasExtra("detailsHtml")) {
			this.detailsHtml = getIntent().getStringExtra("detailsHtml");
		}
		// When both extras are given, the HTML load is issued after the URL load.
		if (!Utils.isNull(detailsHtml))
			loadHtmlData(detailsHtml);
	}

	/**
	 * The screen runs no background tasks, so there is nothing to return.
	 */
	@Override
	public Object onConnection(int taskId, Object... object) {
		return null;
	}

	@Override
	public void onException(int taskId, BaseException exception) {

	}

	@Override
	public void onProcessData(int taskId, Object object) {

	}

}
