/*
 * Drives a phone-number login by SMS code, with an image captcha that appears only when the server
 * asks for one. Tapping the code button runs getNumCode, which sends an SMS request and starts a
 * resend countdown on mHandler. Tapping login sends the code with the stored session. Every reply
 * returns through onProcessData, keyed by the action code, and is routed to the success or failure
 * handler for that request. mSessionId is the shared state: captcha and SMS replies set it, and
 * later requests carry it back. initView must run first, because every widget field is assigned
 * there.
 */
package com.zalnovex.yhfreshmarket.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldevan.app.base.BaseView;
import com.seldevan.app.entity.Response;
import com.seldevan.app.utils.UIUtil;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.CartManager;
import com.zalnovex.yhfreshmarket.manager.PersonalManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.CaptchaBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.LoginBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.User;
import com.zalnovex.yhfreshmarket.manager.db.DBUserManager;
import com.zalnovex.yhfreshmarket.manager.presenter.RegisterPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhfreshmarket.ui.iview.ILoginView;
import com.zalnovex.yhfreshmarket.utils.AsynImageLoader;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class SMSLoginView extends BaseView implements ILoginView, View.OnClickListener {
	
	/**
	 * Request codes passed to connectionWithProgress; onProcessData receives the same code and
	 * uses it to pick the handler: 1 for an SMS code request, 2 for an image captcha, 3 for the
	 * SMS login.
	 */
	private static final int ACTION_CAPTCHASMS = 1;
	
	private static final int ACTION_CAPTCHA = 2;
	
	private static final int ACTION_LOGINSMS = 3;
	
	private View captchaDivideView;
	
	// 图形验证码
	private LinearLayout layoutCaptcha;
	private ImageView imageViewCaptcha;
    private EditText etCaptcha;
    private ImageButton btnRefreshCaptcha;
    
	private EditText etTele, etNumCode;
	private Button btnLogin, btnGetNumCode;
	/**
	 * Session id taken from captcha or SMS replies; it is added to later captcha, SMS and login
	 * requests, and login() sends nothing while it is empty.
	 */
	private String mSessionId;

    /**
     * Message codes for mHandler: start the resend countdown, advance it by one second, and
     * recheck whether login may be enabled.
     */
    private final int NUMBER_CODE = 1;
    private final int NUMBER_CODE_SECEND = 2;
    private final int EDIT_TXT_CHANGE = 3;
    
    /**
     * Countdown start value: the button shows 59, then 58 down to 0 once a second, and is reset
     * when the counter reaches -1, about a minute in all.
     */
    private final int TIME_OUT = 59;

    private Handler mHandler = new Handler() {
        // Remaining seconds, kept across ticks and reset to TIME_OUT each time a countdown starts.
        private int i;

        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case NUMBER_CODE:
                i = TIME_OUT;
                btnGetNumCode.setText(String.format(getString(R.string.register_btn_second), i));
                sendEmptyMessageDelayed(NUMBER_CODE_SECEND, 1000);
                break;
            case NUMBER_CODE_SECEND:
                btnGetNumCode.setClickable(false);
                // Pre-decrement, so the first tick after 59 shows 58; the button is made
                // unclickable from this first tick on.
                btnGetNumCode.setText(String.format(getString(R.string.register_btn_second), --i));
                sendEmptyMessageDelayed(NUMBER_CODE_SECEND, 1000);
                // The next tick was already queued above, so at -1 it must be removed before the
                // text and clickability are restored, or the countdown would continue into
                // negative numbers.
                if (i == -1) {
                    removeMessages(NUMBER_CODE_SECEND);
                    btnGetNumCode.setText(getString(R.string.register_btn_reget_code));
                    btnGetNumCode.setClickable(true);
                }
                break;
            case EDIT_TXT_CHANGE:
                // Only the phone and SMS code fields are checked; the captcha field has no watcher
                // and never affects the login button.
                if (Utils.isEmpty(etNumCode.getText().toString()) || Utils.isEmpty(etTele.getText().toString())) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
                break;
            }
        }
    };

    TextWatcher txtWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Posts to mHandler instead of enabling the button directly, so the check runs through
            // the same message queue as the countdown.
            mHandler.sendEmptyMessage(EDIT_TXT_CHANGE);
        }
    };
    
	public SMSLoginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SMSLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SMSLoginView(Context context) {
		super(context);
	}
	
	/**
	 * Login starts disabled and is enabled only by the watcher once both the phone and code fields
	 * hold text.
	 */
	public void initView() {
		btnGetNumCode = (Button) findViewById(R.id.btn_get_numcode);
		btnLogin = (Button) findViewById(R.id.btn_register);
		UIUtil.addViewTouchScaleEffect(btnLogin);
		btnRefreshCaptcha = (ImageButton)findViewById(R.id.btn_refresh_captcha);
		etTele = (EditText) findViewById(R.id.et_tele);
		etNumCode = (EditText) findViewById(R.id.et_numcode);
        etCaptcha = (EditText) findViewById(R.id.et_captcha);
        layoutCaptcha = (LinearLayout)findViewById(R.id.captcha_layout);
        imageViewCaptcha = (ImageView)findViewById(R.id.iv_captcha);

        btnRefreshCaptcha.setOnClickListener(this);
        btnGetNumCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        etTele.addTextChangedListener(txtWatcher);
        etNumCode.addTextChangedListener(txtWatcher);
        btnLogin.setEnabled(false);
        captchaDivideView = findViewById(R.id.ll_captcha_divide_view);
	}
	
    private void getNumCode() {
        // Only the trimmed length is checked, so exactly 11 characters are needed; a 10-character
        // entry gets the error toast and no request.
        if (etTele.getText().toString().trim().length() != 11) {
            showShortToast(getString(R.string.register_phone_error));
        } else {
            JsonObject js = new JsonObject();
            js.addProperty("source", "android");
            js.addProperty("mobile", etTele.getText().toString());
            if (!Utils.isEmpty(mSessionId)) {
            	js.addProperty("sessionId", mSessionId);
            }
            // Once the captcha block is visible its text must go with the request; an empty field
            // aborts here and resets the button so the user can try again.
            if (layoutCaptcha.isShown()) {
            	if (Utils.isEmpty(etCaptcha.getText().toString())) {
            		showShortToast("请先输入图形验证码");
            		mHandler.removeMessages(NUMBER_CODE_SECEND);
                    btnGetNumCode.setText(getString(R.string.register_btn_reget_code));
                    btnGetNumCode.setClickable(true);
            		return;
            	}
            	js.addProperty("captcha", etCaptcha.getText().toString());
            }
            // The countdown starts when the request is sent, not when it succeeds; the failure
            // paths stop it again.
            connectionWithProgress(ACTION_CAPTCHASMS, RegisterPresenter.getCaptchaSmsNetTask(js.toString()));
            mHandler.sendEmptyMessage(NUMBER_CODE);
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh_captcha:
			requireCaptcha();
			break;
		case R.id.btn_get_numcode:
			getNumCode();
			break;
		case R.id.btn_register:
			login();
			break;
		}
	}

	private void login() {
		JsonObject js = new JsonObject();
		js.addProperty("client", "android");
		js.addProperty("verifyCode", etNumCode.getText().toString());
		js.addProperty("mobile", etTele.getText().toString());
		// Without a session id from an earlier reply the login request is not sent, and the user
		// is asked to fetch a new code.
		if (!Utils.isEmpty(mSessionId)) {
			js.addProperty("sessionId", mSessionId);
			connectionWithProgress(ACTION_LOGINSMS, RegisterPresenter.getLoginSMSNetTask(js.toString()));
		} else {
			showShortToast("短信验证码失效，请重新获取");
		}
		
	}
	
	private void requireCaptcha() {
		// Relabels the login button and fetches a fresh captcha image for the current session;
		// used on refresh taps and whenever a reply calls for a captcha.
		btnLogin.setText("验证并登陆");
		JsonObject json = new JsonObject();
		json.addProperty("source", "android");
		if (!Utils.isEmpty(mSessionId)) {
			json.addProperty("sessionId", mSessionId);
		}
		connectionWithProgress(ACTION_CAPTCHA, RegisterPresenter.getCaptchaNetTask(json.toString()));
	}
	
	
	
	/**
	 * 获取短信验证码成功
	 * @param captchaBean
	 */
	private void smsLoadSuccess(CaptchaBean captchaBean) {
		// A successful reply that still carries an image URL means a captcha is needed: the block
		// is shown, the image loaded, another captcha requested and the countdown stopped. The
		// session id is stored whenever the reply has one.
		dismissLodingProgress();
		if (!Utils.isNull(captchaBean)) {
			if (!Utils.isNull(captchaBean.data) && !Utils.isEmpty(captchaBean.data.imageUrl)) {
				if (!layoutCaptcha.isShown()) {
					layoutCaptcha.setVisibility(View.VISIBLE);
					captchaDivideView.setVisibility(VISIBLE);
				}
				AsynImageLoader loader = new AsynImageLoader();
                loader.showImageAsyn(imageViewCaptcha, captchaBean.data.imageUrl,R.color.transparent, false);
                requireCaptcha();
                mHandler.removeMessages(NUMBER_CODE_SECEND);
                btnGetNumCode.setText(getString(R.string.register_btn_reget_code));
                btnGetNumCode.setClickable(true);
                showShortToast("请先输入图形验证码");
			}
			if (!Utils.isNull(captchaBean.data) && !Utils.isEmpty(captchaBean.data.sessionId)) {
				mSessionId = captchaBean.data.sessionId;
			}
		}
	}
	
	/**
	 * 获取短信验证码失败
	 * @param captchaBean
	 */
	private void smsLoadFailure(String result, CaptchaBean captchaBean) {
		// Always stops the countdown and re-enables the button; a non-null bean, passed by
		// onProcessData for codes 51001 and 51007, also starts a new captcha request.
		dismissLodingProgress();
		if (!Utils.isEmpty(result)) {
            showShortToast(result+"");
		}
		mHandler.removeMessages(NUMBER_CODE_SECEND);
        btnGetNumCode.setText(getString(R.string.register_btn_reget_code));
        btnGetNumCode.setClickable(true);
        if (!Utils.isNull(captchaBean)) {
        	requireCaptcha();
        }
	}
	
	/**
     * 获取图形验证码成功
     * @param captchaBean
     */
    private void captchaLoadSuccess(CaptchaBean captchaBean) {
        // Shows the image and stores the session like smsLoadSuccess, but does not request another
        // captcha or touch the countdown.
        dismissLodingProgress();
		if (!Utils.isNull(captchaBean.data) && !Utils.isEmpty(captchaBean.data.imageUrl)) {
			if (!layoutCaptcha.isShown()) {
				layoutCaptcha.setVisibility(View.VISIBLE);
				captchaDivideView.setVisibility(VISIBLE);
			}
			AsynImageLoader loader = new AsynImageLoader();
			loader.showImageAsyn(imageViewCaptcha, captchaBean.data.imageUrl,R.color.transparent, false);
		}
		if (!Utils.isNull(captchaBean.data) && !Utils.isEmpty(captchaBean.data.sessionId)) {
			mSessionId = captchaBean.data.sessionId;
		}
    }

    /**
     * 获取图形验证码失败
     * @param captchaBean
     */
    private void captchaLoadFailure(String result, CaptchaBean captchaBean) {
        // Only shows the message; the captcha block and mSessionId stay as they were.
        dismissLodingProgress();
        if (!Utils.isEmpty(result)) {
            showShortToast(result+"");
        }
    }
    
	@Override
	public void loginSuccess(User user) {
		// Marks personal data for refresh, saves the user to the database and to memory, starts
		// loading the cart, then leaves; the cast requires this view to be hosted by a
		// LoginActivity.
		dismissLodingProgress();
		PersonalManager.getInstance().setUpdateDynamic(true);
		PersonalManager.getInstance().setUpdateUserInfo(true);
		showShortToast(getString(R.string.login_succ));
		DBUserManager.saveUser(getContext(), user);
		UserInfoManager.getInstance().setUserData(user);
		CartManager.getInstance().startRequestCart();
		((LoginActivity) getActivity()).backPressed();
	}

	@Override
	public void loginFailure(String result, boolean requireCaptcha) {
		// When requireCaptcha is true the captcha block is revealed and a fresh image fetched
		// before the message is shown.
		dismissLodingProgress();
		if (requireCaptcha) {
			if (!layoutCaptcha.isShown()) {
				layoutCaptcha.setVisibility(View.VISIBLE);
				captchaDivideView.setVisibility(VISIBLE);
			}
			requireCaptcha();
		}
		if(!Utils.isEmpty(result)){
			showShortToast(result);
		}
	}


	
	@Override
	public void onProcessData(int action, Response data) {
		// Every reply goes through VerificationUtil.checkResponse before it is routed by action.
		VerificationUtil.checkResponse(data, this);
		if (action == ACTION_CAPTCHASMS) {
			// Only a CaptchaBean carries code and msg; codes "51001" and "51007" pass the bean on
			// so a captcha is fetched, while other codes and other reply types only show the
			// message and reset the button.
			if (data instanceof CaptchaBean) {
				CaptchaBean captchaBean = (CaptchaBean)data;
				if (data.isSuccess()) {
					smsLoadSuccess((CaptchaBean)data);
				} else if("51001".equals(captchaBean.code)) {
					smsLoadFailure(captchaBean.msg, captchaBean);
			    } else if("51007".equals(captchaBean.code)) {
			    	smsLoadFailure(captchaBean.msg, captchaBean);
			    } else {
					smsLoadFailure(captchaBean.msg, null);
				}
			} else {
				smsLoadFailure(data.getErrorMessage(), null);
			}
		} else if (ACTION_CAPTCHA == action) {
			if (data.isSuccess()) {
				// The cast assumes a successful reply to a captcha request is a CaptchaBean.
				captchaLoadSuccess((CaptchaBean)data);
			} else {
				captchaLoadFailure(data.getErrorMessage(), null);
			}
		} else if (ACTION_LOGINSMS == action) {
			if (data instanceof LoginBean) {
				// A LoginBean reply goes to RegisterPresenter.handleLoginResult with this view;
				// any other type becomes a failure that asks for no captcha.
				RegisterPresenter.handleLoginResult(this, (LoginBean) data);
			} else {
				loginFailure(data.getErrorMessage(), false);
			}
		}
	}
}
