/*
 * Lets a user sign in with a password, optionally tied to a bank card, and returns the outcome to
 * the calling screen. Login is handed to a LoginManager, which reports back through the
 * LoginResultListener callbacks. When the server demands a captcha, the captcha row is shown and
 * request types 4 and 6 fetch its info and image. onConnection does the background work for each
 * request type, and onProcessData passes each result to the handler or the login manager before
 * dismissing the loading dialog.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.WebActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.VerCode;
import com.seldevan.mall.manager.bean.user.VerImageInfo.VerImageInfoData;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.login.LoginManager;
import com.seldevan.mall.manager.login.LoginManager.LoginResultListener;
import com.seldevan.mall.manager.network.NetworkManager;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.IntegratedBusiness;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.http.HttpClientUtils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class UUPayLoginPwdActivity extends BaseActivity implements OnClickListener,LoginResultListener {
	private LinearLayout captchaLayout;
	private EditText passwordInput;
	private EditText captchaInput;
	ImageView captchaImage;
	
	private LoginManager loginManager;
	/**
	 * Read from the "ISUNIO" extra. Only the value 1 loads the bank and phone numbers, and the
	 * flag is sent to doLogin as a string such as "1".
	 */
	private int unionFlag = 0;
	private String bankNo ="";
	private String phoneNo ="";
	/**
	 * Latest captcha info, which supplies the session id sent with a login and the image URL
	 * loaded by request type 6. While it is null, request type 4 sends an empty session id.
	 */
	VerImageInfoData verImageInfo;
	private String sessionId ="";
	private String captchaCode ="";
	boolean captchaRequired = false;
    private Handler handler = new UUPayLoginPwdHandler(this);
    
	private void readExtras() {
		Intent mintent =this.getIntent();
		this.unionFlag = mintent.getIntExtra("ISUNIO", 0);
		if(this.unionFlag == 1){
			bankNo = mintent.getStringExtra("BANK_NO");
			phoneNo = mintent.getStringExtra("PHONE_NO");
			bankNo = IntegratedBusiness.verString(bankNo);
			phoneNo = IntegratedBusiness.verString(phoneNo);
		}
	}

	private void initViews() {
		setTitleBarBackground(R.string.uu_login);
		setTitle(getString(R.string.uu_login));
		setTitleBarRightListener(new UUPayLoginPwdTitleClickListener(this));
		findViewById(R.id.loginBtn).setOnClickListener(this);
		findViewById(R.id.forgetPasswordBtn).setOnClickListener(this);
		passwordInput = (EditText) findViewById(R.id.passwordInput);
		captchaLayout = (LinearLayout) findViewById(R.id.captchaLayout);
		captchaInput = (EditText) findViewById(R.id.captchaInput);
		captchaImage = (ImageView) findViewById(R.id.captchaImage);
		captchaImage.setOnClickListener(this);
	}
	private void openForgetPassword() {
		Intent intent = new Intent(UUPayLoginPwdActivity.this, WebActivity.class);
		intent.putExtra("title", getString(R.string.forget_password));
		intent.putExtra("url", AppConfig.FORGET_PASSWORD_URL);
		startActivity(intent);
	}
    /**
     * 登陆
     */
	@SuppressWarnings("static-access")
	protected void attemptLogin() {
		String password = passwordInput.getText().toString().trim();
		if (Utils.isEmpty(password)) {
			ToastUtil.show(getApplicationContext(), R.string.error_password_empty);
			return;
		}
		// The captcha is only checked while its row is visible, and loginFail turns that row on
		// when the server demands a captcha.
		if (captchaLayout.isShown()) {
			if (captchaInput.getText().toString().length() <= 0) {
				ToastUtil.show(this,R.string.error_captcha_empty);
				return;
			}
		}
		if (!NetworkManager.getInstance(this).isConnected()) {
			ToastUtil.show(this, R.string.error_network);
			return;
		}
		// Reset on each attempt so that an earlier captcha session id is not sent once the row is
		// hidden.
		sessionId = "";
		if (captchaLayout.isShown()) {
			sessionId = verImageInfo!=null?verImageInfo.sessionId+"":sessionId;
			if (sessionId.trim().length() <= 0) {
				ToastUtil.show(this, R.string.error_verImage_session_null);
				return;
			}
		}
		captchaCode = captchaInput.getText().toString().trim();
		phoneNo= IntegratedBusiness.verString(phoneNo);
		captchaCode= IntegratedBusiness.verString(captchaCode);
		loginManager = new LoginManager(this);
		loginManager.setmBaseActivity(this);
		loginManager.setmResultListener(this);
		// The unionFlag string and the trailing false go straight to LoginManager. The result
		// comes back through loginFail or the getUserInfo callbacks below.
		loginManager.doLogin( phoneNo, IntegratedBusiness.verString(passwordInput.getText().toString().trim()),sessionId,captchaCode,this.unionFlag+"",bankNo,false);
	}
	/**
	 * Both user-info outcomes finish with RESULT_OK, so the caller tells them apart only by the
	 * "newUser" extra, which is always false here.
	 */
	@Override
	public void getUserInfoFail(boolean isProxy) {
		Intent intent = new Intent(UUPayLoginPwdActivity.this, UUPayBindActivity.class);
		intent.putExtra("newUser", false);
		UUPayLoginPwdActivity.this.setResult(RESULT_OK, intent);
		UUPayLoginPwdActivity. this.finish();
		
	}

	/**
	 * newUser carries isProxy, so a successful lookup can still report false.
	 */
	@Override
	public void getUserInfoSucceed(boolean isProxy) {
		Intent intent = new Intent(UUPayLoginPwdActivity.this, UUPayBindActivity.class);
		intent.putExtra("newUser", isProxy);
		UUPayLoginPwdActivity.this.setResult(RESULT_OK, intent);
		UUPayLoginPwdActivity. this.finish();
		
	}

	@Override
	public void loginFail(Message msg) {
		verCode = null;
		// A null msg.obj leaves the screen as it is and shows no message.
		if(msg.obj!=null){
			try {
				verCode =(VerCode) msg.obj;
			} catch (Exception e) {
				CrashReporter.getInstance().report(e, null);
			}
			// The server demands a captcha, so the row is shown and request type 4 is asked for;
			// onConnection serves that type by fetching captcha info for the current session id.
			if(verCode!=null&&verCode.requireCaptcha){
				captchaLayout.setVisibility(View.VISIBLE);
				requestWithoutArgs(4);
	    	     ToastUtil.show(this, verCode.msg);
				return ;
			}else{
				// A failed cast leaves verCode null, which ends here with the generic login
				// failure text.
				captchaLayout.setVisibility(View.GONE);
				if(msg.obj!=null&&verCode!=null){
					ToastUtil.show(this, verCode.msg+"");
				}else{
					ToastUtil.show(this, R.string.login_failure);
				}
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginBtn:
			attemptLogin();
			break;
		case R.id.captchaImage:
			requestWithoutArgs(4);
			break;
		case R.id.forgetPasswordBtn:
			openForgetPassword() ;
			break;
		}
	}

	@Override
	public Object onConnection(int reqType, Object... params) throws VNullPointerException {

		switch (reqType) {
		// These login request types belong to the LoginManager created in attemptLogin.
		case 888:
		case 999:
			if(loginManager!=null){
				return loginManager.onConnection(reqType, params);
			}
		case 4:
			String verSessionId = verImageInfo!=null?verImageInfo.sessionId:"";
			 return new UserService().getVerImageInfo(verSessionId);
		// Loads the image from verImageInfo.imageUrl. Any failure, including verImageInfo still
		// being null, is reported, and the method returns null.
		case 6:
			try {
				return HttpClientUtils.getBitmapResource(verImageInfo.imageUrl);
			} catch (Exception e) {
				CrashReporter.getInstance().report(e, null);
			}
			
		default:
			break;
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uu_pay_bind_captcha);
		   readExtras();
	    initViews();
	}
	@Override
	public void onProcessData(int reqType, Object obj) {
		Message msg = null;
		switch (reqType) {
		case 888:
		case 999:
			if(loginManager!=null){
				loginManager.onProcessData(reqType, obj);
			}
			
			break;
		case 4:
			// The captcha info reply is passed on with message codes 14 and 15 and the login
			// failure string.
			LoginActivity.dispatchResponse(this, handler, (Response)obj, 14, 15, R.string.login_failure);
			break;
		
		case 6:
			msg = handler.obtainMessage();
			Bitmap bitmap = (Bitmap) obj;
			// A null bitmap becomes message 17 with an error text, so the handler gets a message
			// either way.
			if(bitmap!=null){
				msg.what = 16;
				msg.obj = bitmap;
			}else{
				msg.what = 17;
				msg.obj = getString(R.string.bbg_verImage_error);
			}
			handler.sendMessage(msg);
			break;
		default:
			break;
		}		
        // Runs for every request type, known or not.
        LoadingDialog.dismissLoading();
		
	}
	VerCode verCode = null;
}
