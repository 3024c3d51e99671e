/*
 * Shows HTML in a WebView that has a JavaScript bridge object, with a back button and a progress
 * bar view. The string passed as the url extra goes to loadDataWithBaseURL as the page's markup,
 * so the extra carries the content itself; without the extra, the empty default is loaded.
 */
package com.seldevan.mall.activitys.life;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.utils.html.AndroidToastForJs;

@SuppressLint("JavascriptInterface")
public class DetailWebViewActivity extends BaseActivity {

	private ProgressBar progressBar;
	WebView webView;
	String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_detail);
		webView = (WebView) findViewById(R.id.webView);
		// Page scripts reach the bridge under the name AndroidJavascriptBridge, and the bridge
		// gets both this activity and the WebView.
		webView.addJavascriptInterface(new AndroidToastForJs(DetailWebViewActivity.this,webView), "AndroidJavascriptBridge");//用于Js与Android之间传递数据
		progressBar = (ProgressBar) findViewById(R.id.progress);
		if (getIntent().hasExtra("url")) {
			url = this.getIntent().getStringExtra("url");
		}

		hideTitleBar();
		setTitleBarBackground(R.string.web_detail_title);
		findViewById(R.id.btnBack).setOnClickListener(
				new DetailBackClickListener(this));
		// No base URL and no history URL are given; the content is parsed as UTF-8 text/html.
		webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8",
				null);
	}

	@Override
	public Object onConnection(int action, Object... param) {
		return null;
	}

	@Override
	public void onException(int action, BaseException ex) {

	}

	@Override
	public void onProcessData(int action, Object data) {

	}

}
