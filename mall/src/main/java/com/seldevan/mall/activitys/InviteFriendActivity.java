/*
 * Shows the user's own invitation code and invited-friend count, and lets them share an invite or
 * bind a code. Work runs through integer action codes: 101 fetches the invitation info, 100 binds
 * the code from inviteCodeInput, and 102 fetches share content for the current invitation code.
 * onConnection builds the service call for each code, and onProcessData passes the Response to
 * handler with a success and an error code for that action. The share request reads
 * inviteInfo.data.invitationCode, so onClick only issues it after inviteInfo holds data and
 * hasInviteCode is set.
 */
package com.seldevan.mall.activitys;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.invitecode.InviteCodeInfo;
import com.seldevan.mall.manager.bean.yue.YShareMessageInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.InviteCodeService;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.ShareUtil;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * 邀请有奖界面
 */
public class InviteFriendActivity extends BaseActivity implements View.OnClickListener, ShareUtil.ShareCallback {

	private ShareUtil shareUtil;
	private TextView tipView;
	private Button shareButton;
	private TextView codeText;
	private TextView invitedCountText;
	private ImageView iconView;

	/**
	 * Replaced only when a reply carries data. An empty reply leaves the old value in place but
	 * clears hasInviteCode, which is why onClick checks both.
	 */
	private InviteCodeInfo inviteInfo;
	Button bindButton;
	EditText inviteCodeInput;
	Dialog dialog;
	/**
	 * Value sent by action 100. It is refreshed from inviteCodeInput when that field exists;
	 * otherwise whatever is already held here is sent.
	 */
	String inviteCode;
	boolean hasInviteCode = false;

	/**
	 * 请求邀请码信息
	 */
	void loadInviteInfo() {
		// Action 101 goes to getInviteCodeInfo in onConnection, and its reply is dispatched with
		// success code 2.
		requestWithoutArgs(101);
	}

	void showInviteInfo(Message msg) {
		MyLog.debug(getClass(), "what=" + msg.what + ",obj=" + msg.obj);
		// With no reply or no data, the user has no code of their own yet, so only the bind button
		// is offered and sharing is hidden.
		if (Utils.isNull(msg.obj) || Utils.isNull(((InviteCodeInfo) msg.obj).data)) {
			bindButton.setVisibility(View.VISIBLE);
			this.hasInviteCode = false;
			shareButton.setVisibility(View.INVISIBLE);
			return;
		}
		this.inviteInfo = (InviteCodeInfo) msg.obj;
		// The success codes 1 and 2 passed in onProcessData for actions 100 and 101 swap the bind
		// button for the share button. Any other what value that carries data still updates the
		// texts.
		if (msg.what == 1 || msg.what == 2) {
			bindButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.VISIBLE);
		}
		// The texts are filled before the flag is set. showInviteCodeAndCount depends on
		// inviteInfo.data, which the check above has just confirmed.
		showInviteCodeAndCount();
		this.hasInviteCode = true;
	}

	/**
	 * 显示邀请分享信息
	 */
	void showShare(Object result) {
		// A missing reply or missing data shows an error screen with a back action instead of
		// opening the share panel.
		if (Utils.isNull(result) || Utils.isNull(((YShareMessageInfo) result).data)) {
			showMessageWithBack(getString(R.string.get_share_info_failed), R.drawable.invite_share_error);
			return;
		}
		YShareMessageInfo.YShareMessageData data = ((YShareMessageInfo) result).data;
		// The ShareUtil is built once from the first share data and reused afterwards. Data passed
		// in later calls does not reach the existing instance.
		if (shareUtil == null) {
			shareUtil = new ShareUtil(this, this, data);
		}
		shareUtil.showShare();
	}
	private void showInviteCodeAndCount() {
		// Each line is formatted from a string resource and given a red span that runs to the end
		// of the string. This reads inviteInfo.data, so it must run only after showInviteInfo has
		// accepted a reply.
		String invite = getString(R.string.my_invite_code, inviteInfo.data.invitationCode);
		SpannableString spanInvite = new SpannableString(invite);
		spanInvite.setSpan(new ForegroundColorSpan(Color.RED), invite.indexOf("") + 1, invite.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		codeText.setText(spanInvite);

		String number = getString(R.string.invited_friends_count, inviteInfo.data.invitedNum + "");
		SpannableString spanNumber = new SpannableString(number);
		spanNumber.setSpan(new ForegroundColorSpan(Color.RED), number.indexOf("") + 1, number.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		invitedCountText.setText(spanNumber);
	}

	private void initViews() {
		// The base title bar is hidden, but its right-side text is still set to the page title.
		hideTitleBar();
		setTitleBarRightText(getString(R.string.invite_reward));
		
		bindButton = (Button) this.findViewById(R.id.button_bind);
		shareButton = (Button) this.findViewById(R.id.share_friend_bar);
		tipView = (TextView) findViewById(R.id.invite_friend_tip);
		codeText = (TextView) findViewById(R.id.invite_friend_code);
		invitedCountText = (TextView) findViewById(R.id.invited_friend_count);
		iconView = (ImageView) findViewById(R.id.invite_friend_icon);
		
		// Recolors the count text already in the layout, so it looks the same as the formatted
		// text from showInviteCodeAndCount before any data arrives.
		String numberText = invitedCountText.getText().toString();
		SpannableString number = new SpannableString(numberText);
		number.setSpan(new ForegroundColorSpan(Color.RED), numberText.indexOf("") + 1, numberText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		invitedCountText.setText(number);
	}

	@Override
	public void onError() {
		ToastUtil.show(this, "");
	}

	@Override
	public void onShareStart() {
	}

	@Override
	public void onSuccess() {
		ToastUtil.show(this, "");
	}

	private Handler handler = new InviteFriendHandler(this);
	View.OnClickListener inviteDialogListener = new InviteDialogClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friend);
		initViews();
		// The bind button gets its own listener; the share button is routed to this activity's
		// onClick.
		bindButton.setOnClickListener(new InviteBindClickListener(this));
		shareButton.setOnClickListener(this);
		// Loading starts only after initViews, because showInviteInfo changes bindButton and
		// shareButton and needs both assigned.
		loadInviteInfo();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.share_friend_bar: {
				// This guard keeps action 102 from running before invitation data exists, because
				// onConnection reads inviteInfo.data without checking it.
				if (!Utils.isNull(inviteInfo) && !Utils.isNull(inviteInfo.data) && hasInviteCode) {
					requestWithoutArgs(102);
				}
			} break;
		}
	}

	@Override
	public Object onConnection(int actionCode, Object... args) throws VNullPointerException {
		Response response = null;
		switch (actionCode) {
			case 101:
				response = new InviteCodeService().getInviteCodeInfo();
				break;
			case 100:
				if (!Utils.isNull(inviteCodeInput)) {
					inviteCode = inviteCodeInput.getText().toString().trim();
				}
				response = new InviteCodeService().bindInviteCode(inviteCode);
				break;
			case 102: {
				response = new InviteCodeService().getInviteShareInfo(inviteInfo.data.invitationCode);
			} break;
		}
		return response;
	}

	@Override
	public void onProcessData(int actionCode, Object data) {
		switch (actionCode) {
			case 100:
				// Each action gets its own pair of handler codes: bind gives 1 or 11, info gives 2
				// or 12, and share content gives 3 or 13.
				dispatchResponse(this, handler, (Response) data, 1, 11, R.string.bind_invite_code_failed);
				break;
			case 101:
				dispatchResponse(this, handler, (Response) data, 2, 12, R.string.get_invite_code_failed);
				break;
			case 102:
				dispatchResponse(this, handler, (Response) data, 3, 13, R.string.get_share_info_failed);
				break;
		}
	}

}
