/*
 * Shows a static about page: onCreate inflates the layout, and initViews hides the title bar, sets
 * the title text and fills in the app's current version name. No requests are made, so
 * onConnection returns null and onProcessData ignores its input.
 */
package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.utils.app.SystemUtils;

/**
 * 关于我们
 *
 */
public class AboutActivity extends BaseActivity {

	/**
	 * 版本号的view
	 */
	TextView versionView;
	
	/**
	 * 初始化页面布局
	 */
	private void initViews(){

		// 隐藏标题栏
		hideTitleBar();
		setTitleBarBackground(R.string.about_us);
		versionView=(TextView) findViewById(R.id.about_version);
		versionView.setText(SystemUtils.getCurrentVersionName(this) + "");
	}
	@Override
	public Object onConnection(int type, Object... objects) {
		return null;
	}

	@Override
	public void onProcessData(int type, Object object) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
	}
	

}
