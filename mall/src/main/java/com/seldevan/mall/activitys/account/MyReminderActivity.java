package com.seldevan.mall.activitys.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.HomeMessageInfo;
import com.seldevan.mall.manager.bean.HomeMessageInfo.HomeMessageItemBody;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

/**
 * Shows four message-centre categories, each row bound to a fixed type id (1 to 4), and opens a
 * per-type list for the row tapped.
 */
public class MyReminderActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView messageThreeContent;
	private TextView messageOneContent;
	private TextView messageTwoContent;
	private TextView messageFourContent;
	private TextView messageThreeCount;
	private TextView messageOneCount;
	private TextView messageTwoCount;
	private TextView messageFourCount;
	private TextView messageThreeDate;
	private TextView messageOneDate;
	private TextView messageTwoDate;
	private TextView messageFourDate;
	HomeMessageInfo messageInfo;
	private boolean gotoActivity = false;
	private UserService userService = new UserService();
	private Handler handler = new MyReminderHandler(this);

	// 获得信息中心列表
	private void openMessageList(int type) {
		// Starts the list screen for one type with request code 100; onActivityResult does not
		// check the request code, only the result and the returned type.
		Intent i = new Intent();
		i.setClass(this, MessageListActivity.class);
		i.putExtra("type", type);
		startActivityForResult(i, 100);
	}

	// 显示未读数量，超过99显示为“99+”
	private void setBadge(TextView v, int count) {
		// Zero or negative counts hide the badge entirely.
		if (count > 0) {
			String countString;
			if (count > 99) {
				countString = "99+";
			} else {
				countString = String.valueOf(count);
			}
			v.setText(countString);
			// A one-character count gets the single background; "10" through "99+" get the double
			// one, so the choice depends on the text length, not on the number.
			if (countString.length() == 1) {
				v.setBackgroundResource(R.drawable.message_count_single);
			} else {
				v.setBackgroundResource(R.drawable.message_count_double);
			}
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	// 设置文本
	private void setTextIfNotEmpty(TextView v, String newText) {
		// Empty or null text from the server leaves the previous text in place rather than
		// blanking the row.
		if (!TextUtils.isEmpty(newText)) {
			v.setText(newText);
		}
	}

	// 初始化信息中心视图
	private void initViews() {
		setTitleBarBackground(R.string.my_messages);
		findViewById(R.id.order_message).setOnClickListener(this);
		// Type ids are not in view order: order_message opens type 3, message2 type 1,
		// discount_message type 2 and account_message type 4, matching onClick and showMessageInfo.
		findViewById(R.id.message2).setOnClickListener(this);
		findViewById(R.id.discount_message).setOnClickListener(this);
		findViewById(R.id.account_message).setOnClickListener(this);
		messageThreeContent = (TextView) findViewById(R.id.order_content);
		messageOneContent = (TextView) findViewById(R.id.m2_content);
		messageTwoContent = (TextView) findViewById(R.id.discount_content);
		messageFourContent = (TextView) findViewById(R.id.account_content);
		messageThreeCount = (TextView) findViewById(R.id.order_msg_number);
		messageOneCount = (TextView) findViewById(R.id.m2_msg_number);
		messageTwoCount = (TextView) findViewById(R.id.discount_msg_number);
		messageFourCount = (TextView) findViewById(R.id.account_msg_number);
		messageThreeDate = (TextView) findViewById(R.id.order_date);
		messageOneDate = (TextView) findViewById(R.id.m2_date);
		messageTwoDate = (TextView) findViewById(R.id.discount_date);
		messageFourDate = (TextView) findViewById(R.id.account_date);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_reminder);
		gotoActivity = getIntent().getBooleanExtra("gotoActivity", false);
		initViews();
		// Connection type 1 loads the summary of all categories.
		requestWithoutArgs(1);
	}

	/**
	 * Fills each row from the server items by type; items with a type outside 1 to 4 are ignored,
	 * and a null or empty list changes nothing.
	 */
	final void showMessageInfo() {
		if (messageInfo != null && messageInfo.data != null
				&& messageInfo.data.size() != 0) {
			for (HomeMessageItemBody item : messageInfo.data) {
				if (item.type == 1) {
					setBadge(messageOneCount, item.noreadcount);
					setTextIfNotEmpty(messageOneContent, item.content);
					setTextIfNotEmpty(messageOneDate, item.date);
				} else if (item.type == 2) {
					setBadge(messageTwoCount, item.noreadcount);
					setTextIfNotEmpty(messageTwoContent, item.content);
					setTextIfNotEmpty(messageTwoDate, item.date);
				} else if (item.type == 3) {
					setBadge(messageThreeCount, item.noreadcount);
					setTextIfNotEmpty(messageThreeContent, item.content);
					setTextIfNotEmpty(messageThreeDate, item.date);
				} else if (item.type == 4) {
					setBadge(messageFourCount, item.noreadcount);
					setTextIfNotEmpty(messageFourContent, item.content);
					setTextIfNotEmpty(messageFourDate, item.date);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int code, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			// A returned type of -1 (or no type extra) reloads the whole summary; any other type
			// is sent as connection 2 to mark that category read.
			int type = data.getIntExtra("type", -1);
			if (type == -1) {
				requestWithoutArgs(1);
			} else {
				requestData(2, new Object[] { type });
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.order_message:
				openMessageList(3);
				break;
			case R.id.message2:
				openMessageList(1);
				break;
			case R.id.discount_message:
				openMessageList(2);
				break;
			case R.id.account_message:
				openMessageList(4);
				break;

			default:
				break;
			}

		}
	}

	// 信息列表数据
	@Override
	public Object onConnection(int connectionType, Object... params)
			throws VNullPointerException {
		Response response = null;
		switch (connectionType) {
		case 1:
			response = userService.getHomeMessage();
			break;
		case 2:
			// params[0] must be an Integer type id, as passed from onActivityResult.
			response = userService.markMessageRead((Integer) params[0]);
			break;
		default:
			break;
		}

		return response;
	}

	@Override
	public void onException(int connectionType, BaseException e) {
		switch (connectionType) {
		// Failures while marking messages read are swallowed so no error is shown; other failures
		// use the base handling.
		case 2:

			break;
		default:
			super.onException(connectionType, e);
			break;
		}
	}

	@Override
	public void onProcessData(int connectionType, Object result) {
		// The loading dialog is hidden before dispatching, whatever the connection type.
		LoadingDialog.hideLoading();
		switch (connectionType) {
		case 1:
			LoginActivity.handleResponse(this, handler, (Response) result,
					1, 0, R.string.can_not_get_message_list);
			break;
		case 2:
			LoginActivity.handleResponse(this, handler, (Response) result,
					3, 2, R.string.can_not_get_message_list, false);
			break;
		}
	}

}
