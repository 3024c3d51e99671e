/*
 * Shows one appointment, either an activity the user can join (type 0) or an existing order (any
 * other type), and lets the user join or share it. onCreate reads the type, id and orderId extras,
 * binds views, sets visibility with updateStatusView and then fires request 1. onConnection runs
 * each numbered request, and onProcessData hands its response to DetailHandler with per-request
 * message codes. updateDetailView fills the screen from detailInfo or orderDetail. Login and
 * member info are checked before joining or sharing, and request -111 fetches member info when it
 * is missing.
 */
package com.seldevan.mall.activitys.yue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.yue.YDetailInfo;
import com.seldevan.mall.manager.bean.yue.YOrderDetailInfo;
import com.seldevan.mall.manager.bean.yue.YShareMessageInfo.YShareMessageData;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.service.yue.YInventoryService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.ShareUtil;
import com.seldevan.mall.utils.ShareUtil.ShareCallback;
import com.seldevan.mall.utils.TelephonyUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.ActionDialog;
import com.seldevan.mall.view.CountdownListener;
import com.seldevan.mall.view.CountdownView;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class YDetailActivity extends BaseActivity implements ShareCallback {

	/**
	 * 0 selects the joinable-activity layout and getDetail. Any other value selects the order
	 * layout and getOrderDetail, and 1 also shows the gather section and uses its own
	 * status-to-title mapping.
	 */
	int detailType;

	private String detailId;

	String orderId;

	/**
	 * Read by updateDetailView and tryJoinParty only when detailType is 0; orderDetail plays the
	 * same part for other types. The matching one must be filled before updateDetailView runs.
	 */
	YDetailInfo detailInfo;

	YOrderDetailInfo orderDetail;

	/**
	 * Passed to launchParty. tryJoinParty will not send the join while this is empty and asks the
	 * user to choose an activity date instead.
	 */
	String inviteCode;

	Button joinButton;

	RadioButton agreeRadio;

	private ShareUtil shareUtil;

	private Button actionButton;

	private RelativeLayout statusLayout;

	private LinearLayout gatherLayout;

	private LinearLayout countdownLayout;

	private CountdownView countdownView;

	ActionDialog actionDialog;

	private TextView statusDescView;

	private TextView titleView;

	private TextView numView;

	private TextView addressView;

	private TextView eventDateView;

	private TextView joinNumView;

	private TextView detailView;

	private TextView rulesView;

	private TextView inviteNoView;

	private ImageView imageView;

	/**
	 * Set only by updateStatusView once it issues the first detail request. While it is false,
	 * onResume retries request 1 as soon as the user is logged in, which covers returning from the
	 * login screen.
	 */
	private boolean loaded = false;

	/**
	 * shareMessage is the result of request 6, and shareKey is the key sent with that request.
	 * shareRequested keeps shareDetail from sending request 6 again, and sharing gates the share
	 * report in onShareStart.
	 */
	YShareMessageData shareMessage = null;

	String shareKey = null;

	boolean shareRequested = false;

	boolean sharing = false;

	/**
	 * The target passed to every dispatch call in onProcessData.
	 */
	private Handler handler = new DetailHandler(this);

	CountdownListener countdownListener = new DetailCountdownListener(this);

	final void updateStatusView() {
		// Order mode hides the join controls and shows the status area. A logged-out user is sent
		// to LoginActivity, and the method returns before setting loaded or requesting, so
		// onResume starts the load after login.
		if (detailType != 0) {
			setTitle("");
			if (detailType == 1) {
				gatherLayout.setVisibility(View.VISIBLE);
			} else {
				gatherLayout.setVisibility(View.GONE);
			}
			numView.setVisibility(View.GONE);
			agreeRadio.setVisibility(View.GONE);
			joinButton.setVisibility(View.GONE);
			statusLayout.setVisibility(View.VISIBLE);
			eventDateView.setVisibility(View.VISIBLE);
			if (!UserInfoManager.getInstance(this).isLogin()) {
				openActivity(LoginActivity.class);
				return;
			}
		} else {
			// Activity mode shows the quota, agreement and join button and hides everything
			// specific to orders.
			setTitle(getString(R.string.yue_detail_title));
			numView.setVisibility(View.VISIBLE);
			agreeRadio.setVisibility(View.VISIBLE);
			joinButton.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.GONE);
			gatherLayout.setVisibility(View.GONE);
			eventDateView.setVisibility(View.GONE);
		}
		loaded = true;
		// onConnection picks getOrderDetail or getDetail for request 1 according to detailType.
		requestWithoutArgs(1);
	}

	final void updateDetailView() {
		// Every branch reads orderDetail.data or detailInfo.data directly, so the object for the
		// current mode must already be set.
		if (detailType != 0) {
			titleView.setText(orderDetail.data.packageName);
			if (!Utils.isEmpty(orderDetail.data.eventDate)) {
				eventDateView.setText(orderDetail.data.eventDate);
			}
			// The joined count is shown as joinNum/limitnum inside a coloured font tag within
			// joined_format. For example, joinNum 3 and limitnum 10 give "3/10", and Html.fromHtml
			// turns the tag into styling.
			String joinText = String.format("<font color='#ff4352'>%s/%s</font>",
					orderDetail.data.joinNum,
					orderDetail.data.limitnum);
			String htmlText = String.format(getString(R.string.joined_format), joinText);
			joinNumView.setText(Html.fromHtml(htmlText));
			addressView.setText(orderDetail.data.address);
			rulesView.setText(orderDetail.data.rules);
			detailView.setText(orderDetail.data.detail);
			inviteNoView.setText(orderDetail.data.inviteNo);
			ImageLoader.getInstance()
					.displayImage(orderDetail.data.image,
							imageView,
							BaseApplication.getInstance().getImageOptions());
			statusDescView.setText(orderDetail.data.statusDesc);
			// Status codes are strings. A status outside the listed ones leaves the title as
			// updateStatusView set it, which is empty.
			if (detailType == 1) {
				if ("0".equals(orderDetail.data.status)) {
					gatherLayout.setVisibility(View.GONE);
					setTitle(getString(R.string.appointment_cancelled));
				} else if ("1".equals(orderDetail.data.status)) {
					statusDescView.setVisibility(View.GONE);
					countdownView.cancel();
					countdownView.start(orderDetail.data.gatherDeadline, "");
					countdownLayout.setVisibility(View.VISIBLE);
					setTitle(getString(R.string.appointment_detail));
				} else if ("2".equals(orderDetail.data.status)) {
					// Only type 1 with status 2 reveals actionButton, which bindListeners wires to
					// ShareClickListener.
					setTitle(getString(R.string.appointment_success));
					actionButton.setVisibility(View.VISIBLE);
				} else if ("4".equals(orderDetail.data.status)) {
					setTitle(getString(R.string.appointment_detail));
				} else if ("5".equals(orderDetail.data.status)) {
					setTitle(getString(R.string.appointment_detail));
				} else if ("6".equals(orderDetail.data.status)) {
					setTitle(getString(R.string.appointment_detail));
				}
			} else {
				if ("0".equals(orderDetail.data.status)) {
					setTitle(getString(R.string.appointment_detail));
				} else if ("1".equals(orderDetail.data.status)) {
					statusDescView.setVisibility(View.GONE);
					countdownView.cancel();
					countdownView.start(orderDetail.data.gatherDeadline, "");
					countdownLayout.setVisibility(View.VISIBLE);
					setTitle(getString(R.string.appointment_detail));
				} else if ("2".equals(orderDetail.data.status)) {
					setTitle(getString(R.string.appointment_detail));
				} else if ("5".equals(orderDetail.data.status)) {
					setTitle(getString(R.string.appointment_detail));
				}
			}
		} else {
			titleView.setText(detailInfo.data.name);
			numView.setText(String.format(getString(R.string.available_people), detailInfo.data.num));
			addressView.setText(detailInfo.data.store.address);
			detailView.setText(detailInfo.data.details);
			rulesView.setText(detailInfo.data.rules);
			ImageLoader.getInstance()
					.displayImage(detailInfo.data.image,
							imageView,
							BaseApplication.getInstance().getImageOptions());
		}
		// Closes the loading dialog once the views are filled, in either mode.
		LoadingDialog.dismiss();
	}

	private void bindListeners() {
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.btn_home).setOnClickListener(new HomeClickListener(this));
		setTitleBarRightListener(new DetailBaseListener(this));
		agreeRadio.setOnClickListener(new AgreeClickListener(this));
		joinButton.setOnClickListener(new JoinClickListener(this));
		actionButton.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * Checks run in order: login, then member status via isSiebel (non-members get the bind-card
	 * dialog), then a chosen invite code, then a numeric quota above zero before request 4
	 * launches the party. For example, num "0" shows quota_full instead of joining. parseInt is
	 * reached only after isNumber passes.
	 */
	private void tryJoinParty() {
		if (!UserInfoManager.getInstance(this).isLogin()) {
			openActivity(LoginActivity.class);
		} else {
			if (!UserInfoManager.getInstance(this).isSiebel()) {
				showConfirmDialog();
			} else {
				if (Utils.isEmpty(inviteCode)) {
					ToastUtil.show(this, R.string.choose_activity_date);
				} else {
					if (Utils.isNumber(detailInfo.data.num)
							&& Integer.parseInt(detailInfo.data.num) > 0) {
						requestWithoutArgs(4);
					} else {
						ToastUtil.show(this, R.string.quota_full);
					}
				}
			}
		}
	}

	private void bindViews() {
		agreeRadio = (RadioButton) findViewById(R.id.btn_agree);
		joinButton = (Button) findViewById(R.id.btn_join);
		titleView = (TextView) findViewById(R.id.view_title);
		numView = (TextView) findViewById(R.id.available_num_text);
		addressView = (TextView) findViewById(R.id.view_address);
		statusLayout = (RelativeLayout) findViewById(R.id.layout_status);
		eventDateView = (TextView) findViewById(R.id.view_datetime);
		joinNumView = (TextView) findViewById(R.id.view_num);
		gatherLayout = (LinearLayout) findViewById(R.id.layout_gather1);
		detailView = (TextView) findViewById(R.id.view_detail);
		rulesView = (TextView) findViewById(R.id.view_rules);
		imageView = (ImageView) findViewById(R.id.view_photo);
		statusDescView = (TextView) findViewById(R.id.view_status);
		countdownLayout = (LinearLayout) findViewById(R.id.layout_gather2);
		countdownView = (CountdownView) findViewById(R.id.view_countdown);
		inviteNoView = (TextView) findViewById(R.id.view_invite_no);
		actionButton = (Button) findViewById(R.id.btn_action);
	}

	/**
	 * Sharing needs member info and an order. Without member info it sends request -111 and stops,
	 * and with no orderDetail it does nothing. A missing message is fetched once with request 6;
	 * otherwise ShareUtil is built on first use and shown.
	 */
	final void shareDetail() {
		if (UserInfoManager.getInstance(this).getUserInfoData() == null) {
			requestWithoutArgs(-111);
		} else {
			if (orderDetail != null) {
				// shareRequested is set before sending, so this branch is not taken again while
				// the flag stays true.
				if (shareMessage == null && !shareRequested) {
					shareRequested = true;
					requestWithoutArgs(6);
				} else {
					if (shareUtil == null) {
						shareUtil = new ShareUtil(this, this, shareMessage);
					}
					shareUtil.showShare();
				}
			}
		}
	}

	/**
	 * A logged-out user gets the login screen and a toast. A logged-in user whose member info is
	 * not loaded yet triggers request -111 instead of the join checks.
	 */
	final void onJoinClicked() {
		if (!UserInfoManager.getInstance(this).isLogin()) {
			Intent intent = new Intent();
			startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
			ToastUtil.show(this, R.string.login_before_joining);
		} else {
			if (UserInfoManager.getInstance(this).getUserInfoData() == null) {
				requestWithoutArgs(-111);
			} else {
				tryJoinParty();
			}
		}
	}

	/**
	 * Used when the logged-in user is not a member. The dialog offers to bind a card, with
	 * BindDialogConfirmListener and DetailDialogCancelListener handling its two buttons.
	 * Exceptions while building it are only printed.
	 */
	public void showConfirmDialog() {
		try {
			ConfirmDialog.show(YDetailActivity.this,
					getResources().getString(R.string.not_member_bind_card_to_join),
					getResources().getString(R.string.confirm_dialog_cancel),
					getResources().getString(R.string.confirm_dialog_ok),
					false,
					new BindDialogConfirmListener(this),
					new DetailDialogCancelListener(this));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1001 causes the member info to be reloaded.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1001:
					requestWithoutArgs(-111);
					break;
			}
		}
	}

	@Override
	public Object onConnection(int requestId, Object... args) throws VNullPointerException {
		// Runs the numbered request and returns its response for onProcessData. An unknown id
		// returns null.
		switch (requestId) {
			case 1:
				if (detailType != 0) {
					return new YInventoryService().getOrderDetail(detailId, orderId,
							detailType == 1);
				} else {
					return new YInventoryService().getDetail(detailId);
				}
			case 4:
				// Joins with the chosen invite code, the user's name, phone number and sex, and
				// the device id.
				return new YInventoryService().launchParty(detailId,
						inviteCode,
						UserInfoManager.getInstance(this).getUserName(),
						UserInfoManager.getInstance(this).getUserPhoneNumber(),
						UserInfoManager.getInstance(this).getSex(),
						TelephonyUtils.getDeviceId(this));
			case 6:
				// Fetches the share message for shareKey.
				return new YInventoryService().getSharemessage(0, shareKey);
			case 5:
				// Reports the share for the current order number. The return value of launchShare
				// is not kept.
				new YInventoryService().launchShare(orderDetail.data.orderNo,
						UserInfoManager.getInstance(this).getUserName(),
						UserInfoManager.getInstance(this).getUserPhoneNumber(),
						UserInfoManager.getInstance(this).getSex());
				// falls through: the member info request answers the share report
			case -111:
				return new UserService().getMemberInfo();
		}
		return null;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_yue_detail);

		// Without extras there is no id to load, so the activity finishes at once.
		Bundle extras = getIntent().getExtras();
		if (!Utils.isNull(extras)) {
			detailType = extras.getInt("type");
			detailId = extras.getString("id");
			orderId = extras.getString("orderId");
			setTitleBarBackground(R.string.yue_detail_title_bar);
			// bindViews must run before updateStatusView, which sets visibility on the bound views
			// and may start the load.
			bindViews();
			updateStatusView();
			bindListeners();
		} else {
			finish();
		}
	}

	@Override
	public void onError() {

	}

	@Override
	public void onProcessData(int requestId, Object data) {
		// Each request maps to its own pair of handler codes: 1 to 2/3, 4 to 5/6, 5 to 7/8, 6 to
		// 103/104 and -111 to 101/102. The last two also pass the get_share_info_failed message.
		switch (requestId) {
			case 1:
				dispatchObjectResponse(this, handler, (Response) data, 2,
						3);
				break;
			case 6:
				dispatchResponse(this, handler, (Response) data, 103,
						104, R.string.get_share_info_failed);
				break;
			case 5:
				dispatchObjectResponse(this, handler, (Response) data, 7,
						8);
				break;
			case 4:
				dispatchObjectResponse(this, handler, (Response) data, 5,
						6);
				break;
			case -111:
				dispatchResponse(this, handler, (Response) data, 101,
						102, R.string.get_share_info_failed);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Retries the detail load after a redirect to login, but only once the user is logged in.
		// ShareUtil, when it exists, is also told about the resume.
		if (!loaded) {
			if (UserInfoManager.getInstance(this).isLogin()) {
				requestWithoutArgs(1);
			}
		}
		if (shareUtil != null) {
			shareUtil.onResume();
		}
	}

	@Override
	public void onShareStart() {
		// ShareCallback hook. It reports the share with request 5 unless sharing is true.
		if (!sharing) {
			requestWithoutArgs(5);
		}
	}

	@Override
	public void onSuccess() {

	}

}
