/*
 * Loads content for the key given in the "KEY" intent extra and uses the "TITLE" extra as the
 * title-bar right text. onCreate reads both extras in initViews, then starts request type 2, whose
 * onConnection asks UserService.getLicensesContent for that key. onProcessData dispatches the
 * Response to the handler with message code 7 for success and 8 for failure, along with the
 * share-info failure string.
 */
package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;

public class LicensesActivity extends BaseActivity
{
	public String key;
	TextView textView;
	/**
	 * Both onProcessData and onConnection switch on this single request code, so any other code
	 * yields a null response and no dispatch.
	 */
	private final int requestType = 2;
	private final int successWhat = 0x7;
	private final int failureWhat = 0x8;

	@Override
	public void onProcessData(final int requestCode, Object data)
	{
		switch (requestCode)
		{
			case requestType:
				dispatchResponse(this, handler, (Response) data, successWhat, failureWhat, R.string.get_share_info_failed);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_licenses);
		initViews();
		// The request runs only after initViews has read key, since onConnection sends key.
		requestWithoutArgs(requestType);
	}

	private Handler handler = new LicensesHandler(this);

	@Override
	public Object onConnection(int type, Object... args) throws VNullPointerException
	{
		Object response = null;
		switch (type)
		{
			case requestType:
				UserService userService = new UserService();
				response = userService.getLicensesContent(key);
				break;
		}
		return response;
	}

	private void initViews()
	{
		this.key = this.getIntent().getStringExtra("KEY");
		this.setTitleBarRightText(this.getIntent().getStringExtra("TITLE"));
		hideTitleBar();
		textView = (TextView) findViewById(R.id.licenses_text);
		// Assumes the KEY extra is present, since equals is called on it. The YYYGZ key gets
		// alternate colors for the title bar, header and text, and hides id_7f0604d2.
		if (this.key.equals("YYYGZ"))
		{
			this.setTitleResId(R.color.licenses_alt_background);
			this.setTitleBarRightIcon(R.color.color_7f07001a);
			this.setTitleBarRightButtonResId(R.color.color_7f07001a);
			this.findViewById(R.id.id_7f0604d2).setVisibility(View.GONE);
			((RelativeLayout) findViewById(R.id.licenses_header)).setBackgroundResource(R.color.licenses_alt_background);
			textView.setTextColor(getResources().getColorStateList(R.color.color_7f07001a));
		}
	}
}
