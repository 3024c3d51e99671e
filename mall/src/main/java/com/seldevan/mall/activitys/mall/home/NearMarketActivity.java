/*
 * Shows a sample mall screen by adding a NearMarketView into the layout's content container. The
 * network callbacks are empty, so this activity makes no requests of its own.
 */
package com.seldevan.mall.activitys.mall.home;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;

public class NearMarketActivity extends BaseActivity {

	@Override
	public Object onConnection(int requestCode, Object... params) {
		// The activity issues no requests, so there is nothing to fetch.
		return null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_market);
		setTitleBarRightText("示例商场");
		
		NearMarketView view=new NearMarketView(this);
		((LinearLayout)findViewById(R.id.content)).addView(view);
	};
	@Override
	public void onProcessData(final int requestCode, final Object result) {
		}
}
