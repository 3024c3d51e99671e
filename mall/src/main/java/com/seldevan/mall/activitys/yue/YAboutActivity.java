/*
 * Shows a static about page with its title and back button; both network callbacks do nothing, and
 * onConnection returns null.
 */
package com.seldevan.mall.activitys.yue;

import android.os.Bundle;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;

public class YAboutActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yue_about);
		setTitleRes(R.string.y_about);
		initBackButton();
	}
	
	
	@Override
	public void onProcessData(int what, Object data) {
		
	}

	@Override
	public Object onConnection(int what, Object... objs) {
		return null;
	}
}
