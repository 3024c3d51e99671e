/*
 * Sets no layout and makes no requests: onConnection returns null, and onProcessData and onClick
 * do nothing.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

import com.seldevan.mall.activitys.base.BaseActivity;

public class ObtainPWPayActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	public Object onConnection(int connectionType, Object... params) {
		return null;
	}

	@Override
	public void onProcessData(int connectionType, Object result) {

	}

	@Override
	public void onClick(View view) {
	}
}
