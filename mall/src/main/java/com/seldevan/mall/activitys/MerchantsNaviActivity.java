/*
 * Shows the navigation screen with a title chosen by the "isemulator" extra and the navigator's
 * last instruction text, read once at creation. It runs no background tasks.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;

/** Turn-by-turn navigation along the route MerchantsSearchRouteActivity worked out (extras "activityindex": the
 * screen to go back to, "isemulator": a simulated drive); it shows the navigator's latest instruction. */
public class MerchantsNaviActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchants_navi);
		// With no "isemulator" extra, the normal navigation title is used.
		setTitle(getString(getIntent().getBooleanExtra("isemulator", false) ? R.string.navi_emulator : R.string.navi_title));
		// The instruction comes from the shared NaviManager, so init must have registered it and
		// the navigator must have spoken for text to appear; if it is empty, the title string is
		// shown instead.
		String text = NaviManager.getInstance(this).lastText;
		((TextView) findViewById(R.id.navi_text)).setText(text == null || text.isEmpty() ? getString(R.string.navi_title) : text);
	}

	@Override
	public Object onConnection(int action, Object... params) {
		return null;
	}

	@Override
	public void onProcessData(int action, Object data) {
	}
}
