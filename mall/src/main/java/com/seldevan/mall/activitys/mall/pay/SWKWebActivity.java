/*
 * Hosts the payment page for an SWKPayment from the launching intent, reusing the same layout and
 * web view id as ICBCWebActivity. onCreate turns the payment into HTML with PayService, binds the
 * view and registers the JavaScript bridge. loadPayHtml configures and loads that HTML, then
 * attaches this page's own clients. It starts no background task, so the BaseActivity callbacks
 * are empty.
 */
package com.seldevan.mall.activitys.mall.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.pay.SWKPayment;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.service.PayService;
import com.seldevan.mall.utils.html.AndroidToastForJs;

/**
 * Declared on the class, so the lint suppression spans all its methods.
 */
@SuppressLint("JavascriptInterface")
public class SWKWebActivity extends BaseActivity {

	private String payString = "";
	private SWKPayment payment;
	private WebView webView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_icbc_pay_web);

		// The intent must carry the payment under "SWKPayment".
		payment = (SWKPayment) this.getIntent().getExtras()
				.getSerializable("SWKPayment");
		payString = PayService.SWKPOJO2String(payment);
		webView = (WebView) this.findViewById(R.id.icbc_pay_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new AndroidToastForJs(this, webView),
				"AndroidJavascriptBridge");
		// Only loads when neither the payment URL nor the HTML is empty.
		if (!payment.getUrl().equals("") && !payString.equals("")) {
			loadPayHtml(payString);
		}
	}

	/**
	 * 加载支付的页面
	 * 
	 * @param string 支付页面的HTML
	 */
	public void loadPayHtml(String string) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadDataWithBaseURL(null, string, "text/html", "UTF-8", null);
		webView.setWebViewClient(new SWKWebViewClient(this));
		webView.setWebChromeClient(new SWKWebChromeClient(this));
	}

	@Override
	public Object onConnection(int i, Object... args) {
		return null;
	}

	@Override
	public void onProcessData(int i, Object data) {

	}

	@Override
	public void onException(int i, BaseException e) {

	}
}
