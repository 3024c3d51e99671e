/*
 * Shows a title and a block of text passed in the "title" and "content" extras. onCreate reads
 * both extras before initViews, which puts them into the title bar and the TextView.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;

/**
 * 简介类页面，显示标题和内容
 */
public class IntroductionActivity extends BaseActivity {
	private String title = null;
	private String content = null;

	/**
	 * Uses the title and content extras read in onCreate; either may be null when the extra is
	 * missing.
	 */
	private void initViews() {
		this.hideTitleBar();
		this.setTitleBarRightText(title);

		// The view with id custom_layout in custom_scrollview_layout must be a TextView, or this
		// cast throws.
		TextView aboutText = (TextView) this.findViewById(R.id.custom_layout);
		aboutText.setText(content);
	}

	@Override
	public Object onConnection(int taskId, Object... args) {
		return null;
	}

	@Override
	public void onProcessData(int taskId, Object data) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = this.getIntent().getStringExtra("title");
		content = this.getIntent().getStringExtra("content");
		this.setContentView(R.layout.custom_scrollview_layout);

		initViews();
	}
}
