package com.seldevan.mall.activitys.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.user.User;
import com.seldevan.mall.manager.bean.user.UserInfo;
import com.seldevan.mall.manager.bean.user.VerImageInfo;
import com.seldevan.mall.manager.db.DBUserManager;
import com.seldevan.mall.manager.bean.vip.VipVerifyResult;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.widget.dialog.LoginGuideDialog;
import com.seldevan.mall.view.widget.dialog.LoginGuideListener;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** The third-party login screens' results. WXLoginActivity: 1 logged in (member saved, member info
 * fetched, -111), 101 member info (login done), 10 captcha info (kept; its image is loaded, 8), 3 captcha
 * image; 2 asks for the captcha; other codes carry an error text. VipcardLoginActivity: see card(). */
public class LoginHandler extends Handler {
	private final Context context;

	public LoginHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (context instanceof WXLoginActivity) {
			WXLoginActivity a = (WXLoginActivity) context;
			if (a.isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 1:
				if (msg.obj instanceof User) {
					DBUserManager.saveUser(a, (User) msg.obj);
					UserInfoManager.getInstance(a).setUserData((User) msg.obj);
					a.requestWithoutArgs(-111);
					return;
				}
				break;
			case 101:
				if (msg.obj instanceof UserInfo) {
					UserInfoManager.getInstance(a).setUserInfoData(((UserInfo) msg.obj).data);
				}
				a.onLoginResult(false);
				return;
			case 2:
				a.verifyCodeLayout.setVisibility(View.VISIBLE);
				break;
			case 3:
				a.verifyImage.setImageBitmap((Bitmap) msg.obj);
				return;
			case 10:
				a.verImageInfo = ((VerImageInfo) msg.obj).data;
				if (a.verImageInfo != null) a.requestWithoutArgs(8);
				return;
			default:
				break;
			}
		}
		if (context instanceof VipcardLoginActivity && card((VipcardLoginActivity) context, msg)) {
			return;
		}
		if (msg.obj instanceof String) {
			ToastUtil.show(context, (String) msg.obj);
		}
	}

	private User user;

	/** VipcardLoginActivity: 101 the card checked (registered: card and password, else the SMS code to the card's
	 * phone), 111 code sent, 121 the code logs in (then a password is set), 131/141 a member (then its info,
	 * 151, and the new-member guide or the end), 12 the invite code taken. */
	private boolean card(VipcardLoginActivity a, Message msg) {
		if (a.isFinishing()) {
			return true;
		}
		switch (msg.what) {
		case 101:
			a.verifyResult = (VipVerifyResult) msg.obj;
			if (a.verifyResult.data != null && a.verifyResult.data.registered) {
				a.previousStep = a.step;
				a.step = 4;
				a.showStep();
			} else {
				a.nextStep();
				a.requestData(110, a.verifyResult.data == null ? "" : a.verifyResult.data.sessionId);
			}
			return true;
		case 111:
			a.countdownSeconds = 60;
			a.updateCountdown();
			return true;
		case 121:
			a.nextStep();
			return true;
		case 131:
		case 141:
			user = (User) msg.obj;
			DBUserManager.saveUser(a, user);
			UserInfoManager.getInstance(a).setUserData(user);
			a.requestData(150);
			return true;
		case 151:
			UserInfoManager.getInstance(a).setUserInfoData(((UserInfo) msg.obj).data);
			BaseApplication.getInstance().dispatchIntent(1004, (android.content.Intent) null);
			if (user != null && user.isNewUser()) {
				LoginGuideDialog.getInstance().setListener((LoginGuideListener) a);
				LoginGuideDialog.getInstance().show(a);
			} else {
				a.finishRequested = true;
				a.finish();
			}
			return true;
		case 12:
			a.finishRequested = true;
			a.finish();
			return true;
		default:
			return false;
		}
	}
}
