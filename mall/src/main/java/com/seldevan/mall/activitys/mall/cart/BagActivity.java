package com.seldevan.mall.activitys.mall.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseFragmentActivity;

/**
 * Hosts the cart screen without a title bar and reports back to its caller through an
 * "isBagActivityBack" extra when closed.
 */
public class BagActivity extends BaseFragmentActivity{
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
		Intent it0 = new Intent();
		Bundle bundle0 = new Bundle();
		bundle0.putBoolean("isBagActivityBack", true);
		it0.putExtras(bundle0);
		setResult(Activity.RESULT_OK, it0);
		super.finish();
	}
	@Override
	public Object onConnection(int action, Object... params) {
		return null;
	}
}
