package com.seldevan.mall.activitys.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.seldevan.mall.manager.bean.user.User;
import com.seldevan.mall.manager.bean.user.UserInfo;
import com.seldevan.mall.manager.db.DBUserManager;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** The third-party login screens' results. WXLoginActivity: 1 logged in (member saved, member info
 * fetched, -111), 101 member info (login done), 3 captcha image; 2 asks for the captcha; other codes carry
 * an error text. */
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
			default:
				break;
			}
		}
		if (msg.obj instanceof String) {
			ToastUtil.show(context, (String) msg.obj);
		}
	}
}
