/*
 * Runs sign-in for an activity. Password, QQ and WeChat logins all end in one success path that
 * stores the user and then fetches the member profile. Each request goes through connection, which
 * hands an action code and positional arguments to async. onConnection maps the code to a service
 * call, and onProcessData turns the reply into a message for mHandler, whose branches save data,
 * chain the next request or call the LoginResultListener. WeChat login is a chain: a code is
 * traded for a WXUserInfo, CheckWXUserTask asks whether that account is bound, and then either
 * logs in or opens the binding screen.
 */
package com.seldevan.mall.manager.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.WXLoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.api.TencentLoginApi;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.WXCKUser;
import com.seldevan.mall.manager.bean.WXUserInfo;
import com.seldevan.mall.manager.bean.user.User;
import com.seldevan.mall.manager.bean.user.UserInfo;
import com.seldevan.mall.manager.db.DBUserManager;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.network.NetworkManager;
import com.seldevan.mall.manager.request.RequesHandler;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.service.WXService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.TelephonyUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.http.AsyncTask;
import com.seldevan.mall.utils.http.TaskConnection;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class LoginManager extends TaskConnection {

	/**
	 * ACTION_ codes pick the branch in onConnection and onProcessData, and MSG_ codes pick the
	 * branch in mHandler, so each must stay distinct within its own group.
	 */
	public final static int ACTION_LOGIN = 999;
	private final static int MSG_LOGIN_S = 10;
	private final static int MSG_LOGIN_F = 11;
	/**
	 * Passed to startActivityForResult in onJump, so the caller's onActivityResult can recognise
	 * the return from WXLoginActivity.
	 */
	public static final int REQUEST_CODE = 0x457;

	public final static int ACTION_GET_USERINFO = 888;
	private final static int MSG_GET_USERINFO_S = 12;
	private final static int MSG_GET_USERINFO_F = 13;

	public final static int ACTION_QQ_LOGIN = 777;
	public static final int MSG_QQ_LOGIN = 14;

	public final static int ACTION_WX_LOGIN = 666;

	
	public final static int ACTION_GET_WX_INFO = 555;
	public static final int MSG_GET_WX_INFO_SUCCESS = 15;
	public static final int MSG_GET_WX_INFO_FAIL = 16;

	/**
	 * Set from the login reply in the MSG_LOGIN_S branch or by setNewUser, and passed to both
	 * profile callbacks.
	 */
	boolean newUser = false;

	Activity mContext;
	LoginResultListener mResultListener = null;

	/**
	 * The cast lets onJump call startActivityForResult; a context that is not an Activity throws
	 * ClassCastException here.
	 */
	public LoginManager(Context mContext) {
		super();
		this.mContext = (Activity) mContext;
	}

	/**
	 * Each call builds a new manager, so the listener, newUser and activity belong to that
	 * instance; set the listener on the same instance that starts the login.
	 */
	public static LoginManager getInstance(Context context) {
		return new LoginManager(context);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			User user = null;
			switch (msg.what) {
			// Any of the three login routes lands here: search keywords are reset, the user is
			// saved and the profile request is chained, and the listener hears of success only
			// when that profile arrives.
			case MSG_LOGIN_S:
				PreferencesUtils.putString(mContext, "history_key_words", "{'keywords':[]}");
				user = (User) msg.obj;
				// 登陆成功后保存用户数据
				DBUserManager.saveUser(mContext, user);
				UserInfoManager.getInstance(mContext).setUserData(user);
				newUser = user.isNewUser();
				getUserInfo();
				break;
			case MSG_LOGIN_F:
				if (mResultListener != null) {
					mResultListener.loginFail(msg);
				}			
				break;
			// The listener is called only for a UserInfo with non-null data; any other reply fires
			// no callback at all.
			case MSG_GET_USERINFO_S:
				if (msg.obj != null && msg.obj instanceof UserInfo) {
					UserInfo info = (UserInfo) msg.obj;
					if (info.data != null){
						UserInfoManager.getInstance(mContext).setUserInfoData(info.data);
						BaseApplication.getInstance().dispatchIntent(1004, (Intent) null);
						if (mResultListener != null) {
							mResultListener.getUserInfoSucceed(newUser);
						}						
					}	
				}
				break;
			case MSG_GET_USERINFO_F:
					if (mResultListener != null) {
						mResultListener.getUserInfoFail(newUser);
					}				
				break;
			// The QQ callback only posts this message; the server login with the QQ token starts
			// from here.
			case MSG_QQ_LOGIN:
				doLoginWithQQ();
				break;
			case MSG_GET_WX_INFO_SUCCESS://微信登录
				WXUserInfo info = (WXUserInfo) msg.obj;
				doLoginWithWX(info);
				break;
			case MSG_GET_WX_INFO_FAIL:
				ToastUtil.show(mContext, "");
				break;
			default:
				break;
			}
		}
	};

	public void doLogin(String name, String pwd, String verifyType, String verifyCode, String verifyOrder, 
			String cardNo, boolean is3rdPartyLogin) {
		// The device id is inserted fifth, so onConnection reads name, pwd, verifyType,
		// verifyCode, deviceId, verifyOrder, cardNo, is3rdPartyLogin at indexes 0 to 7.
		connection(ACTION_LOGIN, name, pwd, verifyType, verifyCode,
				TelephonyUtils.getDeviceId(mContext), verifyOrder, cardNo,
				is3rdPartyLogin);
	}

	public void getUserInfo() {
		// Without a logged-in user no request is made and no callback fires.
		if (UserInfoManager.getInstance(mContext).isLogin()) {
			PreferencesUtils.putString(mContext, "history_key_words", "{'keywords':[]}");
			connection(ACTION_GET_USERINFO);
		}
	}
	
	public void doLoginQQ() {
		TencentLoginApi tencentLoginApi = new TencentLoginApi(mContext);
		tencentLoginApi.setListener(new TencentLoginApi.LoginRollBack() {

			@Override
			public void goBack(boolean success) {
				if (success) {
					mHandler.sendEmptyMessage(MSG_QQ_LOGIN);
				} else {
					ToastUtil.show(mContext, R.string.msg_verification_error);
				}
			}

		});
		tencentLoginApi.onClickLogin();
	}

	private boolean isProgress = true;

	/**
	 * With no connection, the dialog is dismissed and the task stopped without a listener call, so
	 * the caller gets no failure callback.
	 */
	private void connection(int action, Object... objects) {
		if (NetworkManager.getInstance(this).isConnected()) {
			if (isProgress)
				LoadingDialog.show(mContext);
			async(action, objects);
		} else {
			LoadingDialog.dismiss();
			stopTask();
		}
	}

	/**
	 * Left empty, so an exception reported here reaches neither mHandler nor the listener.
	 */
	@Override
	public void onException(int action, BaseException exception) {
	}

	@Override
	public Object onConnection(int action, Object[] objects)
			throws VNullPointerException {
		Object result = null;
		switch (action) {
		case ACTION_LOGIN:
			// Index 7 must be a Boolean, or the cast fails. If Utils.isEmpty reports the text of
			// index 5 as empty, for example "", then "-1" is sent in its place.
			PreferencesUtils.putBoolean(mContext, "login_3rd",
					(Boolean) objects[7]);
			result = new UserService().doLogin(objects[0] + "",
					objects[1] + "", objects[2] + "", objects[3] + "",
					objects[4] + "", Utils.isEmpty(objects[5] + "") ? "-1"
							: objects[5] + "", objects[6] + "");
			break;
		case ACTION_GET_USERINFO:
			result = new UserService().getMemberInfo();
			break;
		case ACTION_QQ_LOGIN:
			// 设置是否是第三方登录
			String loginType = (String) objects[2];
			// login_3rd is true only for LOGIN_TYPE_QQ; doLoginWithQQ always passes that type,
			// with empty strings at indexes 3 and 4.
			if (AppConfig.LOGIN_TYPE_QQ.equals(loginType)) {
				PreferencesUtils.putBoolean(mContext, "login_3rd", true);
			} else {
				PreferencesUtils.putBoolean(mContext, "login_3rd", false);
			}

			result = new UserService().doAuthLogin((String) objects[0], 
					(String) objects[1], (String) objects[2], (String) objects[3], 
					(String) objects[4], TelephonyUtils.getDeviceId(mContext));
			break;
		case ACTION_WX_LOGIN:
			result = new WXService().WXlogin((String) objects[0], (String) objects[1], (String) objects[2]);
			break;
		case ACTION_GET_WX_INFO:
			result = new WXService().getAccessToken(objects[0] + "");
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void onProcessData(int action, Object data) {
		switch (action) {
		// All three login actions share MSG_LOGIN_S and MSG_LOGIN_F, so they end in the same
		// save-and-fetch path of mHandler.
		case ACTION_LOGIN:
		case ACTION_QQ_LOGIN:
		case ACTION_WX_LOGIN:
			RequesHandler.dispatchProcessData(mContext, mHandler,
					(Response) data, MSG_LOGIN_S, MSG_LOGIN_F, 
					R.string.msg_verification_error);
			break;
		case ACTION_GET_USERINFO:
			RequesHandler.dispatchProcessData(mContext, mHandler,
					(Response) data, MSG_GET_USERINFO_S, MSG_GET_USERINFO_F,
					R.string.msg_verification_error);
			break;
			
		case ACTION_GET_WX_INFO:
			WXUserInfo info = (WXUserInfo) data;
			Message msg = mHandler.obtainMessage();
			// A reply whose errcode Utils.isNull accepts counts as success; the WXUserInfo is
			// attached in both cases.
			if (Utils.isNull(info.errcode)) {
				msg.what = MSG_GET_WX_INFO_SUCCESS;
			} else {
				msg.what = MSG_GET_WX_INFO_FAIL;
			}
			msg.obj = info;
			mHandler.sendMessage(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the WeChat chain with the authorisation code; the token reply comes back through
	 * onProcessData under ACTION_GET_WX_INFO.
	 */
	public void doLoginWX(String code) {
		connection(ACTION_GET_WX_INFO, code);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	final void doLoginWithQQ() {
		if (!NetworkManager.getInstance(mContext).isConnected()) {
			ToastUtil.show(mContext, R.string.msg_network_not_available);
		} else {
			connection(ACTION_QQ_LOGIN, 
					TencentLoginApi.getAccessToken(mContext), TencentLoginApi.getOpenId(mContext), 
					AppConfig.LOGIN_TYPE_QQ, "", "");
		}
	}
	
	final void doLoginWithWX(WXUserInfo requestWXUSerInfo) {
		if (!NetworkManager.getInstance(mContext).isConnected()) {
			ToastUtil.show(mContext, R.string.msg_network_not_available);
		} else {
			// This must be set before the task is created, because CheckWXUserTask copies it in
			// its field initializer.
			BaseApplication.getInstance().wxUserInfo = requestWXUSerInfo;
			LoadingDialog.show(mContext);
			new CheckWXUserTask().execute();
		}		
	}
	
	public void onConnJump(WXUserInfo userInfo) {
		connection(ACTION_WX_LOGIN, userInfo.openid, userInfo.access_token, userInfo.unionid);
	}
	
	public void onJump(Intent intent) {
		mContext.startActivityForResult(intent, REQUEST_CODE);
	}
	
	
	/** For a login made elsewhere (the SMS login screen): whether its reply said the member was just created. */
	public void setNewUser(boolean newUser) {
		this.newUser = newUser;
	}

	public void setmResultListener(LoginResultListener resultListener) {
		this.mResultListener = resultListener;
	}

	/**
	 * Replaces the activity used for dialogs, toasts, preferences and onJump.
	 */
	public void setmBaseActivity(BaseActivity baseActivity) {
		this.mContext = baseActivity;
	}

	// 检测微信用户是否绑定
	public class CheckWXUserTask extends AsyncTask {
		/**
		 * Copied once at construction, so a later change to BaseApplication.wxUserInfo does not
		 * affect a running check.
		 */
		WXUserInfo userInfo = BaseApplication.getInstance().wxUserInfo;
		
		public CheckWXUserTask() {
		}

		@Override
		protected Object doInBackground(Object... params) {
			Response response = null;
			try {
				// A BaseException is only printed and leaves response null, which onPostExecute
				// treats as not bound.
				response = new WXService().WXBind(userInfo.openid, userInfo.access_token, userInfo.unionid);
			} catch (BaseException e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(Object result) {
			LoadingDialog.dismiss();
			boolean status = false;
			// status stays false for a null result, an obj that is not a WXCKUser, or any
			// exception while reading it, and each of these cases opens WXLoginActivity.
			if (!Utils.isNull(result)) {
				WXCKUser wxCkUser;
				try {
					wxCkUser = (WXCKUser) ((Response) result).obj;
					status = wxCkUser.data;
				} catch (Exception e) {
				}
			}
			if (!status) {
				// 未绑定
				Intent wxAction = new Intent(LoginManager.this.mContext, WXLoginActivity.class);
				LoginManager.this.onJump(wxAction);
			} else {
				// A bound account logs in with the stored openid, access token and unionid through
				// ACTION_WX_LOGIN.
				LoginManager.this.onConnJump(userInfo);
			}
		}

	}

	/**
	 * loginFail receives the failure message; both profile callbacks receive newUser from the
	 * login reply or setNewUser.
	 */
	public interface LoginResultListener {
		
		void loginFail(Message msg);

		void getUserInfoFail(boolean newUser);

		void getUserInfoSucceed(boolean newUser);
	}
	
}
