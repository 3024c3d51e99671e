/*
 * Wires the entry screen together: onCreate binds the views, starts six frame animations and
 * attaches one shared click listener to the three entry layouts. Taps are told apart by view id in
 * onClick. The inventory entry opens directly, the order entry checks only the login, and the
 * appointment entry goes through login, binding and member-info checks. When member info is
 * missing, request -111 is sent: onConnection fetches it and onProcessData passes the response to
 * the handler with message codes 101 and 102.
 */
package com.seldevan.mall.activitys.yue;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * Entry screen with animated decoration and links to inventory, appointment and orders; the
 * appointment and order links require a login.
 */
public class YMainActivity extends BaseActivity implements View.OnClickListener {

	private ImageView leftAnim;

	private ImageView rightAnim;

	private ImageView topAnim;

	private ImageView bottomAnim;

	private ImageView centerAnim;

	private ImageView cornerAnim;

	private RelativeLayout inventoryEntry;

	private RelativeLayout appointmentEntry;

	private RelativeLayout orderEntry;

	private Handler handler = new MainHandler(this);

	/**
	 * All three entries share this activity as their listener, so onClick must compare view ids to
	 * tell which one was tapped.
	 */
	private void bindListeners() {
		inventoryEntry.setOnClickListener(this);
		appointmentEntry.setOnClickListener(this);
		orderEntry.setOnClickListener(this);
	}

	/**
	 * Every one of these images must have an AnimationDrawable as its drawable, or the cast fails.
	 */
	private void startAnimations() {
		((AnimationDrawable) leftAnim.getDrawable()).start();
		((AnimationDrawable) rightAnim.getDrawable()).start();
		((AnimationDrawable) topAnim.getDrawable()).start();
		((AnimationDrawable) bottomAnim.getDrawable()).start();
		((AnimationDrawable) centerAnim.getDrawable()).start();
		((AnimationDrawable) cornerAnim.getDrawable()).start();
	}

	/**
	 * findViewById returns null for an id missing from activity_yue_main, which would make
	 * startAnimations or onClick fail on a null field.
	 */
	private void bindViews() {
		leftAnim = (ImageView) findViewById(R.id.image_anim_left_tree);
		rightAnim = (ImageView) findViewById(R.id.image_anim_right_tree);
		topAnim = (ImageView) findViewById(R.id.image_anim_top_cloud);
		bottomAnim = (ImageView) findViewById(R.id.image_anim_bottom_cloud);
		centerAnim = (ImageView) findViewById(R.id.image_anim_center);
		cornerAnim = (ImageView) findViewById(R.id.image_anim_corner);

		inventoryEntry = (RelativeLayout) findViewById(R.id.layout_inventory);
		appointmentEntry = (RelativeLayout) findViewById(R.id.layout_appointment);
		orderEntry = (RelativeLayout) findViewById(R.id.layout_order);
	}

	/**
	 * The appointment screen opens only for a logged-in, bound user whose member info is loaded;
	 * otherwise member info is requested first.
	 */
	final void openAppointment() {
		if (!UserInfoManager.getInstance(this).isLogin()) {
			Intent intent = new Intent();
			startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
			ToastUtil.show(this, R.string.login_before_appointment);
		} else {
			if (!UserInfoManager.getInstance(this).isSiebel()) {
				// Any failure while building the dialog, including a missing string resource, is
				// only printed, so the tap then shows nothing.
				try {
					ConfirmDialog.show(YMainActivity.this,
							getResources().getString(R.string.not_member_bind_card_to_join),
							getResources().getString(R.string.confirm_dialog_cancel),
							getResources().getString(R.string.confirm_dialog_ok),
							false,
							new MainBindConfirmListener(this),
							new MainBindCancelListener(this));
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// When member info is absent, this tap does not open the screen; it only sends
				// request -111, whose response goes through onProcessData to the handler.
				if (UserInfoManager.getInstance(this).getUserInfoData() == null) {
					requestWithoutArgs(-111);
				} else {
					openActivity(AppointmentActivity.class);
				}
			}
		}
	}

	@Override
	protected void releaseResources() {
		super.releaseResources();
	}

	@Override
	public void onClick(View view) {
		int clickId = view.getId();
		if (clickId == inventoryEntry.getId()) {
			openActivity(YInventoryActivity.class);
		} else if (clickId == appointmentEntry.getId()) {
			openAppointment();
		} else if (clickId == orderEntry.getId()) {
			// Unlike the appointment path, the order list needs only a login, with no binding or
			// member-info check.
			if (!UserInfoManager.getInstance(this).isLogin()) {
				openActivity(LoginActivity.class);
			} else {
				Intent orderIntent = new Intent();
				orderIntent.setClass(this, YOrderActivity.class);
				startActivity(orderIntent);
			}
		}
	}

	@Override
	public Object onConnection(int requestId, Object... args) throws VNullPointerException {
		switch (requestId) {
			// Request -111 is the only id served here; any other id falls out of the switch and
			// returns null.
			case -111:
				return new UserService().getMemberInfo();

		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yue_main);
		bindViews();
		setTitle(getString(R.string.yue_main_title));
		setTitleBarRightListener(new MainBaseListener(this));
		setTitleBarBackground(R.string.yue_main_title_bar);
		// startAnimations has to run after bindViews, since it reads the image fields that
		// bindViews fills.
		startAnimations();
		bindListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onProcessData(int requestId, Object data) {
		switch (requestId) {
			case -111:
				// The failure string passed here is the text reported when the member-info request
				// fails.
				LoginActivity.dispatchResponse(this, handler, (Response) data, 101,
						102, R.string.get_share_info_failed);
				break;
		}
		// The dialog is dismissed for any request id, including ones not listed above.
		LoadingDialog.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
