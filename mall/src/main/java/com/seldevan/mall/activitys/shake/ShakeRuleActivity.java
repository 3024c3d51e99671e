/*
 * Shows the shake activity's rules: onCreate styles and binds the views, then starts the one
 * request. onConnection fetches licence content for the key "YYYGZ" from UserService, and
 * onProcessData passes that response to RuleHandler. The handler, created with this activity,
 * takes the message from there.
 */
package com.seldevan.mall.activitys.shake;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

/**
 * Shows the shake rules text, fetched once from the server.
 */
public class ShakeRuleActivity extends BaseActivity {

	TextView ruleContent;
	private Handler handler = new RuleHandler(this);
	
	/**
	 * 初始化标题栏和规则视图
	 */
	private void initViews() {
		setTitleBarBackground(R.string.activit_shake);
		setTitleResId(R.color.nc);
		setTitleBarRightIcon(R.color.white);
		setTitleBarRightButtonResId(R.color.white);
		hideTitleBar();
		findViewById(R.id.tb_right_button).setVisibility(View.GONE);
		RelativeLayout relyout = (RelativeLayout) findViewById(R.id.relyout);
		// ruleContent is bound here, before onCreate sends the request, so it exists when the
		// handler receives the result.
		ruleContent = (TextView) findViewById(R.id.rule_content);
		relyout.setBackgroundResource(R.color.nc);
		// White text on the nc-coloured background set just above.
		ruleContent.setTextColor(getResources().getColorStateList(R.color.white));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_rule_activity_layout);
		initViews();
		// Command 0x00 is the only request; its result reaches the handler as message 1 (success)
		// or 2 (error).
		requestWithoutArgs(0x00);
	}

	@Override
	public Object onConnection(int commandId, Object... params) throws VNullPointerException {
		Response response = null;
		switch (commandId) {
		case 0x00:
			// The params argument is ignored; the key is fixed.
			response = new UserService().getLicensesContent("YYYGZ");
			break;
		}
		// Any other command id returns null.
		return response;
	}

	@Override
	public void onProcessData(int commandId, Object object) {
		switch (commandId) {
		case 0x00:
			// Other command ids fall through with nothing dispatched.
			dispatchObjectResponse(this, handler, object, 1, 2);
			break;
		}
	}

	@Override
	public void onException(int requestCode, BaseException exception) {
		// Failure just hides the loading dialog; the rule text stays empty.
		LoadingDialog.hideLoading();
	}
}
