/*
 * Shows an activity rule as HTML in a WebView. onCreate reads the rule id from the "id" extra, and
 * task 1 fetches the rule in onConnection. onProcessData then hands the Response to the handler
 * with codes 1 and 2 and a load-failure string. An empty id closes the screen before any layout is
 * set or any request is made.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.html.AndroidToastForJs;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.tencent.utils.Util;

/**
 * 活动规则
 */
public class RuleActivity extends BaseActivity {

	private WebView webView;
	private ProgressBar progressBar;
	private String ruleId = null;

	/*
	 * 功能 : 加载规则页面
	 * <p>param : 网页内容
	 */
	void loadRuleHtml(String item) {
		// Base URL and history URL are null, so the string is rendered directly as UTF-8 HTML.
		webView.loadDataWithBaseURL(null, item, "text/html", "UTF-8", null);
	}

	/*
	 * 功能 : 初始化控件及标题栏
	 */
	private void initViews() {
		webView = (WebView) findViewById(R.id.flightWebView);
		AndroidToastForJs jsBridge = new AndroidToastForJs(this, webView);
		// Page scripts reach the bridge under the name AndroidJavascriptBridge.
		webView.addJavascriptInterface(jsBridge, "AndroidJavascriptBridge");

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		this.hideTitleBar();
		setTitleBarBackground(R.string.activity_rules);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.ruleId = getIntent().getStringExtra("id");
		// Calling finish() here skips setContentView, so initViews and the request never run
		// without an id.
		if (Util.isEmpty(ruleId)) {
			finish();
		} else {
			setContentView(R.layout.activity_webview);
			initViews();
			requestWithoutArgs(1);
		}
	}

	@Override
	public void onProcessData(int taskId, Object object) {
		// The dialog is dismissed for every task, before any dispatch.
		LoadingDialog.dismiss();
		switch (taskId) {
		case 1: {// 获取内容
			dispatchResponse(RuleActivity.this, handler, (Response) object, 1,
					2, R.string.load_fail);
		}
			break;
		}
	}

	/**
	 * This is an instance field, so it already exists when any task result reaches onProcessData.
	 */
	private Handler handler = new RuleActivityHandler(this);

	@Override
	public Object onConnection(int taskId, Object... object)
			throws VNullPointerException {
		Response response = null;
		switch (taskId) {
		case 1: {
			response = new UserService().getActivityRule(ruleId);
		}
			break;
		}
		return response;
	}
}
