/*
 * Screen that shows the member card purchase page in a WebView with JavaScript on. It starts no
 * background tasks of its own, so both connection callbacks are empty.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.utils.http.HttpClientManager;

/** Buying a member card (for the general-purpose coupons, which need one): the shop's card page. */
public class CardsPageBuyActivity extends BaseActivity {
	/**
	 * This address goes through HttpClientManager.resolve before loading, so the page actually
	 * loaded is whatever that call returns.
	 */
	static final String CARDS_URL = "http://app.mall.example/mall/cards.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards_buy);
		setTitle("购买会员卡");
		WebView web = (WebView) findViewById(R.id.cards_web);
		web.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes links open inside this WebView instead of being handed to
		// another app.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(HttpClientManager.resolve(CARDS_URL));
	}

	@Override
	public Object onConnection(int taskId, Object... args) {
		return null;
	}

	@Override
	public void onProcessData(int taskId, Object data) {
	}
}
