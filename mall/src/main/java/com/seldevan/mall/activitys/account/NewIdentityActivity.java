/*
 * Only shows the activity_identity_new layout; it makes no requests, returns null from
 * onConnection and ignores processed data.
 */
package com.seldevan.mall.activitys.account;

import android.os.Bundle;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;

public class NewIdentityActivity extends BaseActivity {

	@Override
	public Object onConnection(int connectionType, Object... params) {
		return null;
	}

	@Override
	public void onProcessData(int connectionType, Object result) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_new);
	}

}
