/*
 * Shows the bag layout with the title bar hidden, and on finishing returns RESULT_OK with a
 * boolean extra "isBagActivityBack" set to true so the calling screen can tell it came back from
 * here.
 */
package com.seldevan.mall.activitys.mall.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseFragmentActivity;

public class BagActivity extends BaseFragmentActivity{
	/**
	 * This activity does no data processing or network work: onProcessData is empty and
	 * onConnection returns null.
	 */
	@Override
	public void onProcessData(int action, Object object) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bag);
		hideTitleBar();
	}
	
	@Override
	public void finish() {
		// The result is set before finishing so that it is delivered to the caller.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isBagActivityBack", true);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}
	@Override
	public Object onConnection(int action, Object... params) {
		return null;
	}
}
