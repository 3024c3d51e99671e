/*
 * Shows the outcome of an appointment and offers follow-up actions according to its status. The
 * entry data comes either as a serialized YJoinData in the "result" extra or as separate extras,
 * and onCreate copies either form into the same fields before refreshViews picks labels for status
 * 1 or 0. Status 1 lets the user cancel through a confirm dialog tied to request code 1, which
 * calls onContract with proposerNo; status 0 leads back to the inventory or order pages. Sharing
 * first fetches a share message with request code 6 before ShareUtil can show it, and responses go
 * to ResultHandler.
 */
package com.seldevan.mall.activitys.yue;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.yue.YJoinResult;
import com.seldevan.mall.manager.bean.yue.YShareMessageInfo;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.yue.YInventoryService;
import com.seldevan.mall.utils.ShareUtil;
import com.seldevan.mall.utils.TelephonyUtils;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class AppointmentResultActivity extends BaseActivity implements
		View.OnClickListener, ShareUtil.ShareCallback {
	/**
	 * Non-null only when the page was opened with the "result" extra; showResultAndFinish uses it
	 * to tell the two entry paths apart.
	 */
	public YJoinResult.YJoinData joinData;
	private final int joinResultCode = 1;
	private final int leftRequestCode = 1;
	private final int rightRequestCode = 2;
	private TextView packageNameText;
	private TextView eventDateText;
	private TextView statusText;
	private Button leftButton;
	private Button rightButton;
	private ImageView statusImage;
	private String packageName = null;
	private String eventDate = null;
	private String statusDesc = null;
	/**
	 * Values 1 and 0 drive the button labels and actions; any other value keeps the layout's
	 * default labels, and both buttons then do nothing.
	 */
	private int status;
	private String proposerNo = null;
	/**
	 * Null until the share-message response is stored; while it is null, shareResult requests it
	 * instead of sharing.
	 */
	YShareMessageInfo.YShareMessageData shareMessage = null;
	private ShareUtil shareUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_result_view);
		joinData = (YJoinResult.YJoinData) getIntent().getSerializableExtra("result");
		if (joinData == null) {
			packageName = getIntent().getStringExtra("packageName");
			eventDate = getIntent().getStringExtra("eventDate");
			statusDesc = getIntent().getStringExtra("statusDesc");
			proposerNo = getIntent().getStringExtra("proposerNo");
			// A missing status defaults to 0, the status whose buttons offer to book again.
			status = getIntent().getIntExtra("status", 0);
		} else {
			packageName = joinData.packageName;
			eventDate = joinData.eventDate;
			statusDesc = joinData.statusDesc;
			// proposerNo takes the join id and is the value a cancel request sends.
			proposerNo = joinData.id;
			status = joinData.status;
		}
		initViews();
		refreshViews();
	}

	private void initViews() {
		setTitleBarBackground(R.string.appointment_result_title);
		setTitleText(getString(R.string.appointment_invite_result));
		packageNameText = (TextView) findViewById(R.id.result_packageName);
		eventDateText = (TextView) findViewById(R.id.result_eventDate);
		statusText = (TextView) findViewById(R.id.result_status);
		leftButton = (Button) findViewById(R.id.result_submit1);
		rightButton = (Button) findViewById(R.id.result_submit2);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		statusImage = (ImageView) findViewById(R.id.result_status_img);
		// The status image starts hidden; only status 0 shows it.
		statusImage.setVisibility(View.GONE);
		setTitleBarRightListener(new ResultRefreshListener(this));
		
	}
	final void shareResult() {
		// A tap without a message only fetches it. ShareUtil is then built from the message on the
		// next tap and kept, so later taps share at once.
		if(shareMessage==null){
			requestWithoutArgs(6);
		}else{
			if(shareUtil ==null){
				shareUtil = new ShareUtil(this,this,shareMessage);
			}
			shareUtil.showShare();
		}
	}
	private void refreshViews() {
		packageNameText.setText(packageName);
		// A null eventDate is printed as the text "null" inside the parentheses.
		eventDateText.setText("(赴约时间：" + eventDate + ")");
		statusText.setText(statusDesc);
		if (status == 1) {
			statusImage.setVisibility(View.GONE);
			leftButton.setText(R.string.cancel_appointment);
			rightButton.setText(R.string.more_invited_friends);
		} else if (status == 0) {
			statusImage.setVisibility(View.VISIBLE);
			leftButton.setText(R.string.re_appointment);
			rightButton.setText(R.string.appointment_again);
		}
	}
	

	private Handler handler = new ResultHandler(this);

	@Override
	public Object onConnection(int requestCode, Object... args)
			throws VNullPointerException {
		Object object = null;
		YInventoryService service = null;
		switch (requestCode) {
		case 1:
			service = new YInventoryService();
			object = service.onContract(proposerNo,
					TelephonyUtils.getDeviceId(getApplication()));
			break;
		case 6:
			service = new YInventoryService();
			// The share message is requested with type 1 and the invite number from joinData, so
			// this code needs the "result" extra path.
			object = service.getSharemessage(1,joinData.inviteNo);
			break;
		default:
			break;
		}
		return object;
	}

	@Override
	public void onProcessData(int requestCode, Object obj) {
		LoadingDialog.dismiss();
		if (requestCode == 1) {
			// Cancel responses map to message codes 1 and 2, with cancel_failed as the failure
			// text.
			dispatchResponseWithFlag(this, handler, (Response) obj,
					1, 2, R.string.cancel_failed,false);
		} else if(requestCode == 6) {
			// Share-message responses map to message codes 103 and 104.
			dispatchSimpleResponse(this,handler,(Response) obj,103,104);
		}
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == leftButton) {
			onLeftButtonClick();
			
		} else if (arg0 == rightButton) {
			onRightButtonClick();
		}
	}

	public void onRightButtonClick() {
		// Status 1 closes the page so the user can invite more; status 0 opens YOrderActivity and
		// then closes this page.
		if (status == 1) {
			// 再邀友邻
			finish();
		} else if (status == 0) {
			// 重新预约
			openActivity(YOrderActivity.class);
			finish();
		}

	}

	public void onLeftButtonClick() {
		// Status 1 asks before cancelling; status 0 opens YInventoryActivity and keeps this page
		// open.
		if (status == 1) {
			showCancelDialog();
		} else if (status == 0) {
			openActivity(YInventoryActivity.class);
		}
	}

	private void showCancelDialog() {
		try {
			// Dialog errors are printed and reported to CrashReporter instead of crashing the
			// page.
			ConfirmDialog.showDialog(getCurrentActivity(), R.string.cancel_appointment_inquire, R.string.ok, R.string.cancel,
					new CancelDialogListener(AppointmentResultActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().report(e, null);
		}
	}
	@Override
	public void onException(int requestCode, BaseException e) {
		LoadingDialog.dismiss();
		ToastUtil.showText(AppointmentResultActivity.this, e.getMessage());
	}

	// 提示结果并关闭页面，从预约页进入时不设置返回结果
	void showResultAndFinish(String message) {
		ToastUtil.showText(this, message);
		if (joinData == null) {
			setResult(RESULT_OK);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the handler field once the activity is destroyed.
		handler = null;
	}

	/**
	 * The share callbacks take no action here.
	 */
	@Override
	public void onSuccess() {
		
	}

	@Override
	public void onError() {
		
	}

	@Override
	public void onShareStart() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ShareUtil exists only after a share has been shown; from then on it is told about each
		// resume.
		if(shareUtil!=null){
			shareUtil.onResume();
		}
	}
	
}
