/*
 * Shows a payment web page in a WebView, loading the URL passed as the "url" extra after
 * presetting cookies. initView builds the views and registers a receiver, which onDestroy
 * unregisters; it updates the title on RESULT_WEB_ACTION and closes the page on a
 * "com.dalnezo.result711" pay result. The top-left back arrow is visible only while the WebView
 * history allows going back, and tapping it steps back. initView must run before loadUrl because
 * it assigns mWebView.
 */
package com.dalnezo.pay_activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnezo.constant.PayResult;
import com.dalnezo.domain.ResultParams;
import com.dalnezo.utils.ResourceUtil;
import com.dalnezo.webBusiness.BridgeImpl;
import com.dalnezo.webBusiness.JSBridge;
import com.dalnezo.webBusiness.JSBridgeWebChromeClient;

public class BBGPayWebActivity extends Activity implements View.OnClickListener {

	private WebView mWebView;

	private TextView txt_title;

	public static final String RESULT_WEB_ACTION = "com.dalnezo.result712";

	public static final String TITLE = "title";

	public final static String KEY_URL = "url";

	ResultBrocast resultBrocast;

	ImageView toolbar_webview_action_left;

	/**
	 * Cookies are enabled and the same fixed cookie is set on two hosts, then sync() flushes them
	 * so the first request of the page already carries them; the getCookie return value is not
	 * used.
	 */
	void setCookie(String url) {
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie("appgateway.pay.example", "FTBill=52bill2_0");
		cookieManager.setCookie("appbill.pay.example", "FTBill=52bill2_0");
		cookieManager.getCookie(url);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "bbgpay_result_web"));
		// Without the url extra there is nothing to load, so the activity shows a toast, finishes,
		// and returns before any view or receiver is set up.
		if (getIntent() == null || !getIntent().hasExtra(KEY_URL)) {
			Toast.makeText(this, "访问地址为空", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		initView();
		String url = getIntent().getStringExtra(KEY_URL);
		setCookie(url);
		mWebView.loadUrl(url);
		JSBridge.register("bridge", BridgeImpl.class);
	}

	@Override
	protected void onDestroy() {
		// resultBrocast stays null when onCreate left early for a missing url, so this check
		// avoids unregistering a receiver that was never registered.
		if (resultBrocast != null) {
			unregisterReceiver(resultBrocast);
		}
		super.onDestroy();
	}

	void initView() {
		/*
		 * 注册网页标题和支付结果广播
		 */
		IntentFilter dynamic_filter = new IntentFilter();
		dynamic_filter.addAction(RESULT_WEB_ACTION);
		dynamic_filter.addAction("com.dalnezo.result711");
		resultBrocast = new ResultBrocast();
		// From API 33 the receiver is registered as not exported; on older versions only senders
		// holding the package-scoped PAY_RESULT permission can deliver these actions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(resultBrocast, dynamic_filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(resultBrocast, dynamic_filter, getPackageName() + ".permission.PAY_RESULT", null);
		}
		findViewById(ResourceUtil.getId(this, "bt_finish")).setOnClickListener(this);
		txt_title = (TextView) findViewById(ResourceUtil.getId(this, "txt_title"));
		mWebView = (WebView) findViewById(ResourceUtil.getId(this, "webview"));
		toolbar_webview_action_left = (ImageView) findViewById(ResourceUtil.getId(BBGPayWebActivity.this,
				"toolbar_webview_action_left"));
		toolbar_webview_action_left.setOnClickListener(this);
		mWebView.setWebChromeClient(new JSBridgeWebChromeClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		mWebView.getSettings().setSupportMultipleWindows(false);
		// After each page load, the back arrow's visibility is recomputed from the WebView's
		// history.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 如果WebView可以后退，则显示左上角的返回按钮
				if (view.canGoBack()) {
					toolbar_webview_action_left.setVisibility(View.VISIBLE);
				} else {
					toolbar_webview_action_left.setVisibility(View.GONE);
				}
			}
		});
		mWebView.getSettings().setUserAgentString("isInsideAPP=superApp/isAndroid=Android");
	}

	@Override
	public void onClick(View v) {
		// View ids are looked up by name through ResourceUtil at click time rather than taken from
		// generated R constants.
		if (v.getId() == ResourceUtil.getId(this, "bt_finish")) {
			finish();
		} else if (v.getId() == ResourceUtil.getId(this, "toolbar_webview_action_left")) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			}
		}
	}

	private class ResultBrocast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(RESULT_WEB_ACTION)) {
				String title = intent.getStringExtra(TITLE);
				// A missing or empty title becomes "", so the previous title is cleared rather
				// than kept.
				if (TextUtils.isEmpty(title)) {
					title = "";
				}
				txt_title.setText(title);
			}else if(intent.getAction().equals("com.dalnezo.result711")){
				ResultParams result = (ResultParams) intent.getSerializableExtra("result");
				boolean h5ResultPage = intent.getBooleanExtra("h5ResultPage", false);
				// A missing result, a cancel, or h5ResultPage true all leave the page open; for
				// example a success with h5ResultPage false finishes this activity.
				if(result!=null&&result.payResult!=PayResult.PAY_RESULT_CANCEL&&!h5ResultPage){
					finish();
				}
			} 
		}

	}

}
