/*
 * Presents the payment page for a PSBCPayment passed in the intent. onCreate has PayService build
 * the HTML, binds the common bank web view and adds the JavaScript bridge before any page loads,
 * because an added interface is only seen by later loads. loadPayHtml applies viewing options,
 * loads the HTML with no base URL and attaches this page's clients.
 */
package com.seldevan.mall.activitys.mall.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.pay.PSBCPayment;
import com.seldevan.mall.manager.service.PayService;
import com.seldevan.mall.utils.html.AndroidToastForJs;

/**
 * 邮政储蓄银行支付页面
 */
public class PSBCWebActivity extends Activity {

	private String payString = "";
	private PSBCPayment payment;
	private WebView webView;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_pay_web);

		// Requires the payment as an extra under "PSBCPayment".
		payment = (PSBCPayment) this.getIntent().getExtras()
				.getSerializable("PSBCPayment");
		payString = PayService.PSBCPOJO2String(payment);
		webView = (WebView) this.findViewById(R.id.bank_pay_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new AndroidToastForJs(this, webView),
				"AndroidJavascriptBridge");
		// An empty payment URL or empty HTML leaves the page unloaded.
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
		// Repeated so that loadPayHtml sets up JavaScript even when it is called on its own.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadDataWithBaseURL(null, string, "text/html", "UTF-8", null);
		webView.setWebViewClient(new PSBCWebViewClient(this));
		webView.setWebChromeClient(new PSBCWebChromeClient(this));
	}
}
