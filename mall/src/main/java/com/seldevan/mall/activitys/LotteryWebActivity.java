/*
 * Hosts a web page named by the intent's title and url extras, with a JavaScript bridge that can
 * close the activity and a title-bar button for sharing. share() first fetches share content
 * (action 6) while none is held; otherwise it opens ShareUtil with the content it has. Once a
 * share has started, the next onResume sends action 5, which calls UserService.addLotteryCount, so
 * coming back from the share flow adds to the count once.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.yue.YShareMessageInfo;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.service.yue.YInventoryService;
import com.seldevan.mall.utils.ShareUtil;
import com.seldevan.mall.utils.html.AndroidToastForJs;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

/**抽奖页面
 */
public class LotteryWebActivity extends BaseActivity implements ShareUtil.ShareCallback,
		AndroidToastForJs.FinishActivityCallback {

	private WebView webView;

	AndroidToastForJs jsBridge;
	private ShareUtil shareUtil;
	/**
	 * share() keeps requesting action 6 while this is null, and opens the share panel once it is
	 * set.
	 */
	YShareMessageInfo.YShareMessageData shareData = null;
	private String title = null;
	private String url = null;
	/**
	 * Set by onShareStart and cleared in onResume, so one started share leads to one action 5
	 * request.
	 */
	private boolean shareStarted = false;
	
	private Handler handler = new LotteryWebHandler(this);

	/**
	 * Uses title and url, so onCreate must read both extras before calling this.
	 */
	private void initViews() {
		setTitleBarRightText(title);
		setTitleBarRightButtonText(getString(R.string.share_text));
		setTitleBarRightListener(new LotteryBackListener(this));
		
		this.findViewById(R.id.real_title_bar).setBackgroundColor(getResources().getColor(R.color.lottery_title_bar));
		this.findViewById(R.id.right_associated_callback_button).setVisibility(View.GONE);
		webView = (WebView) this.findViewById(R.id.activity_lottery_web);
		
		webView.getSettings().setJavaScriptEnabled(true);
		// The bridge is built and registered before the page loads, so the page's scripts can
		// reach it under the name AndroidJavascriptBridge and ask to finish the activity.
		jsBridge = new AndroidToastForJs(this, webView);
		jsBridge.setFinishActivityCallback(this);
		webView.addJavascriptInterface(jsBridge, "AndroidJavascriptBridge");
		loadWebPage(url);
	}

	/**
	 * The first tap with no share content only fetches it. The share panel opens on a later call
	 * once shareData is filled.
	 */
	final void share() {
		if (shareData == null) {
			requestWithoutArgs(6);
		} else {
			if (shareUtil == null) {
				shareUtil = new ShareUtil(this, this, shareData);
			}
			shareUtil.showShare();
		}
	}

	public void loadWebPage(String url) {
		webView.getSettings().setJavaScriptEnabled(true);//设置Javascript可用
		webView.getSettings().setLoadWithOverviewMode(true);//设置WIdth/页面适应屏幕
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true); // enable zoom
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// No cache is used, so each load of the page fetches it again from the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(url);
		// The page clients are attached right after loadUrl is called.
		webView.setWebViewClient(new LotteryWebViewClient(this));
		webView.setWebChromeClient(new LotteryChromeClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are read before setContentView and initViews, which pass them to the title
		// bar and the WebView.
		title    = getIntent().getStringExtra("title");
		url    = getIntent().getStringExtra("url");
		setContentView(R.layout.activity_lottery_webview);
		initViews();
	}

	@Override
	public void onError() {
	}
	
	@Override
	public void onShareStart() {
		this.shareStarted = true;
	}
	
	@Override
	public void onException(int actionCode, BaseException exception) {
		// Any failed request only closes the loading dialog; no message is shown.
		LoadingDialog.dismiss();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (shareStarted) {
			// The flag is cleared before the request, so later resumes without a new share do not
			// add another count.
			shareStarted = false;
			requestWithoutArgs(5);
		}
	}
	
	@Override
	public void finishActivity() {
		this.finish();
	}
	
	@Override
	public void onSuccess() {
	}

	@Override
	public Object onConnection(int actionCode, Object... args) throws VNullPointerException {
		Response result = null;
		switch (actionCode) {
		case 6:
			result = new YInventoryService().getSharemessage(3);
			break;
		case 5:
			result = new UserService().addLotteryCount();
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void onProcessData(int actionCode, Object data) {
		switch (actionCode) {
			case 5: {
				// The count reply is dispatched with codes 105 and 106, and the share content
				// reply with codes 103 and 104.
				LoginActivity.processResponseWithFlag(this, handler, (Response) data, 105, 106, R.string.get_share_info_failed, false);
			} break;
			case 6: {
				LoginActivity.processResponse(this, handler, (Response) data, 103, 104, R.string.get_share_info_failed);
			} break;
		}
	}
}
