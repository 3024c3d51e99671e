/*
 * Implements the login screen as a layout: inflation binds its child views and click handlers, and
 * taps route to account-password login, QQ or WeChat login, captcha refresh, or other account
 * screens. Login outcomes arrive through the LoginManager listener callbacks. A failure that asks
 * for a captcha reveals the captcha row and fetches a captcha URL. That URL's result supplies the
 * session id and triggers the image download. setActivity must be called before any login or
 * captcha action, because both managers are built from baseActivity and the user-info callbacks
 * forward to the loginCallback it sets.
 */
package com.seldevan.mall.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldevan.report.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.WebActivity;
import com.seldevan.mall.activitys.account.RegistActivity;
import com.seldevan.mall.activitys.account.SettingsActivity;
import com.seldevan.mall.activitys.account.UUPayBindActivity;
import com.seldevan.mall.activitys.account.VipcardLoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.fragments.base.BaseFragment;
import com.seldevan.mall.manager.bean.VerCode;
import com.seldevan.mall.manager.bean.user.VerImageInfo;
import com.seldevan.mall.manager.login.LoginManager;
import com.seldevan.mall.manager.login.LoginManager.LoginResultListener;
import com.seldevan.mall.manager.login.VefryImageManager;
import com.seldevan.mall.manager.login.VefryImageManager.VefryImageListener;
import com.seldevan.mall.manager.network.NetworkManager;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.IntegratedBusiness;
import com.seldevan.mall.utils.WXUtils;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * The latest constructed instance is kept in a static field for getMe(). Views come from
 * inflation, so they are bound in onFinishInflate.
 */
public class LoginView extends RelativeLayout implements OnClickListener,
		LoginResultListener, VefryImageListener {

	private static LoginView instance;
	/**
	 * Public and static, so the latest setActivity call replaces it for every instance;
	 * getUserInfoSucceed and getUserInfoFail throw NullPointerException while it is still null.
	 */
	public static LoginCallback loginCallback = null;

	private String username;
	private String password;
	private EditText usernameInput;
	private EditText passwordInput;
	private EditText captchaInput;
	private View footerView;
	private String captcha;
	/**
	 * Sent with every account login; stays blank when no captcha row is shown.
	 */
	private String sessionId;
	private VefryImageManager verImageManager;
	/**
	 * Latest captcha data from doVefryImageURLSuccess; null until the first captcha URL fetch
	 * succeeds, which makes doLogin refuse a login that needs a captcha.
	 */
	private VerImageInfo.VerImageInfoData verImageData;
	private LoginManager loginManager;
	private Button loginButton;
	private BaseActivity baseActivity;
	private final int value7 = 7;
	private final int value12 = 12;
	private final int value8 = 8;
	private final int value9 = 9;
	private final int value10 = 10;
	private final int value11 = 11;
	private final int value13 = 13;

	private final int value101 = 101;
	private final int value102 = 102;
	private final int value103 = 103;
	private final int value104 = 104;

	private final int value1 = 1;
	private final int value2 = 2;
	private final int value7b = 7;
	private final int value8b = 8;
	private final int value10b = 10;
	private View captchaLayout = null;
	private ImageView captchaImage = null;
	/**
	 * Cleared at the start of each loginFail so an earlier failure's code is never reused.
	 */
	private VerCode verCode = null;// 验证码错误提示类

	private BaseFragment baseFragment = null;
	private UserService userService = new UserService();
	private boolean loginPending = false;

	/**
	 * Every constructor chains down to the three-argument one, and each assignment sets the same
	 * instance.
	 */
	public LoginView(Context context) {
		this(context, null);
		instance = this;
	}

	public LoginView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		instance = this;
	}

	public LoginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		instance = this;
	}

	/**
	 * Must run before bindClickListeners, which reads loginButton assigned here.
	 */
	private void bindViews() {

		findViewById(R.id.title_login_back).setOnClickListener(this);

		loginButton = (Button) findViewById(R.id.button_login);

		usernameInput = (EditText) findViewById(R.id.cet_username);

		passwordInput = (EditText) findViewById(R.id.cet_password);

		captchaInput = (EditText) findViewById(R.id.cet_captcha);
		captchaLayout = findViewById(R.id.layout_captcha);
		captchaImage = (ImageView) findViewById(R.id.img_captcha);
		// Tapping the image asks for a new captcha URL, which in turn replaces verImageData and
		// the shown image.
		captchaImage.setOnClickListener(this);

		footerView = findViewById(R.id.layout_login_footer);

	}

	/**
	 * Needs the context to be an Activity, or the cast throws ClassCastException; the outcome
	 * reaches that activity's onActivityResult with request code 555.
	 */
	private void openBindActivity() {
		Intent i = new Intent(getContext(), UUPayBindActivity.class);
		((Activity) getContext()).startActivityForResult(i, 555);
	}

	/**
	 * Checks run in order: username, password, then the captcha only while its layout is visible.
	 * Each failure shows a toast and stops.
	 */
	private void doLogin() {
		// Fields are trimmed before the checks, so input of only spaces counts as empty: "   " has
		// length 0 and shows username_empty.
		username = usernameInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();

		if (username.length() <= 0) {
			// 用户名不能为空
			ToastUtil.show(getContext(), R.string.username_empty);
		} else if (password.length() <= 0) {
			// 密码不能为空
			ToastUtil.show(getContext(), R.string.password_empty);
		} else if (captchaLayout.isShown()
				&& captchaInput.getText().toString().length() <= 0) {
			// 验证码不能为空
			ToastUtil.show(getContext(), R.string.captcha_empty);
		} else {
			// The network check comes after field validation, so empty-field messages still appear
			// offline.
			if (!NetworkManager.getInstance(getContext()).isConnected()) {
				ToastUtil.show(getContext(), R.string.network_exception);
			} else {
				// Blank unless a captcha is shown. In that case the session id from the last
				// captcha fetch is required, and login is refused without it.
				sessionId = "";
				if (captchaLayout.isShown()) {
					if (verImageData != null) {
						// Concatenating with "" turns a null sessionId into the text "null", which
						// passes the length check.
						sessionId = verImageData.sessionId + "";
					}
					if (sessionId.trim().length() <= 0) {
						ToastUtil.show(getContext(), R.string.refresh_captcha);
						return;
					}
				}

				// The captcha is trimmed only here, after its emptiness check, so input of only
				// spaces passes that check and is sent as an empty string.
				captcha = captchaInput.getText().toString().trim();
				// The checks above saw the plain trimmed text; only the values sent are passed
				// through verString.
				username = IntegratedBusiness.verString(username);
				password = IntegratedBusiness.verString(password);
				captcha = IntegratedBusiness.verString(captcha);

				initLoginManager();
				loginManager.doLogin(username, password, sessionId, captcha,
						"", "", false);

			}
		}
	}

	/**
	 * Created lazily once and reused, so every login path reports to this view.
	 */
	private void initLoginManager() {
		if (loginManager == null) {
			// Takes baseActivity as it is at the first call, so setActivity must have run before
			// any login starts.
			loginManager = new LoginManager(baseActivity);
			loginManager.setmResultListener(this);
		}
	}

	/**
	 * Unlike doLogin and doWXLogin, no network check is made before the QQ login.
	 */
	private void doQQLogin() {
		initLoginManager();
		loginManager.doLoginQQ();
	}

	private void openWebPage() {
		Intent it = new Intent(getContext(), WebActivity.class);
		it.putExtra("title", getContext().getText(R.string.activity_text));
		it.putExtra("url", AppConfig.activityUrl);
		getContext().startActivity(it);
	}

	/**
	 * Returns null before any LoginView has been constructed.
	 */
	public static LoginView getMe() {
		return instance;
	}

	 private void openRegister() {
	 getContext().startActivity(new Intent(getContext(),
	 RegistActivity.class));
	 }

	/**
	 * 初始化验证码管理器
	 * 
	 */
	private void initVerifyImageManager() {
		// Created once. The fragment is preferred as host when set; otherwise the activity is
		// used.
		if (verImageManager == null) {
			// Host and listener are set only when the manager is first created here, so a
			// baseFragment assigned later is not passed on.
			verImageManager = VefryImageManager.getInstance(getContext());
			if (baseFragment != null) {
				verImageManager.setmBaseFragment(baseFragment);
			} else {
				verImageManager.setmBaseActivity(baseActivity);
			}
			verImageManager.setmVefryImageListener(this);
		}
	}

	/**
	 * Called from onFinishInflate; the union-pay row's visibility is read from BaseApplication
	 * only at that moment.
	 */
	public void bindClickListeners() {
		loginButton.setOnClickListener(this);
		findViewById(R.id.qq_login).setOnClickListener(this);
		findViewById(R.id.weixin_login).setOnClickListener(this);
		findViewById(R.id.Ll_union_pay_bind).setOnClickListener(this);

		if (BaseApplication.getInstance().isUnionPay())
			findViewById(R.id.Ll_union_pay_bind).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.Ll_union_pay_bind).setVisibility(View.GONE);

		findViewById(R.id.activity_join_button).setOnClickListener(this);
		findViewById(R.id.register_mobile).setOnClickListener(this);
		findViewById(R.id.zhihuiyuan_login).setOnClickListener(this);

	}

	/**
	 * The WeChat button only calls WXUtils.login; the actual login happens when a caller passes
	 * the resulting code here.
	 */
	public void doWXLogin(String code) {
		if (!NetworkManager.getInstance(getContext()).isConnected()) {
			ToastUtil.show(getContext(), R.string.network_exception);
		} else {
			initLoginManager();
			loginManager.doLoginWX(code);
		}
	}

	@Override
	public void doVefryImageSuccess(Message msg) {
		// A null msg.obj leaves the previous captcha image in place.
		if (msg.obj != null) {
			Bitmap bitmapImage = (Bitmap) msg.obj;
			captchaImage.setImageBitmap(bitmapImage);
		}
	}

	/**
	 * A new captcha URL carries the session id that doLogin later sends, then the image itself is
	 * fetched.
	 */
	@Override
	public void doVefryImageURLSuccess(Message msg) {
		if (msg.obj != null) {
			VerImageInfo info = (VerImageInfo) msg.obj;
			verImageData = info.data;
			initVerifyImageManager();
			verImageManager.doVefryImage(verImageData);
		}
	}

	/**
	 * A failure whose VerCode asks for a captcha shows the captcha row and fetches one; otherwise
	 * the row is hidden. A null msg.obj changes nothing.
	 */
	@Override
	public void loginFail(Message msg) {
		verCode = null;
		if (msg.obj != null) {
			try {
				// If the cast fails, the error goes to CrashReporter and verCode stays null, so
				// the register_exception toast is shown.
				verCode = (VerCode) msg.obj;
			} catch (Exception e) {
				CrashReporter.getInstance().handleException(e, null);
			}
			if (verCode != null && verCode.requireCaptcha) {// 判断是否要验证码
				captchaLayout.setVisibility(VISIBLE);
				initVerifyImageManager();
				verImageManager.doVefryURL();
				ToastUtil.show(getContext(), verCode.msg);
			} else {
				// Example: a VerCode with requireCaptcha false hides the row and shows its msg; an
				// object that is not a VerCode shows register_exception.
				captchaLayout.setVisibility(GONE);
				if (msg.obj != null && verCode != null) {
					ToastUtil.show(getContext(), verCode.msg + "");
				} else {
					ToastUtil.show(getContext(), R.string.register_exception);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any other id is ignored.
		switch (v.getId()) {
		case R.id.button_login:
			doLogin();
			break;
		// The title's back control opens SettingsActivity instead of closing the screen.
		case R.id.title_login_back:
			getContext()
					.startActivity(
							new Intent(getContext(), SettingsActivity.class));
			break;
		case R.id.img_captcha:
			initVerifyImageManager();
			verImageManager.doVefryURL();
			break;
		case R.id.qq_login:
			doQQLogin();
			break;
		case R.id.weixin_login:
			WXUtils.login(getContext());
			break;
		case R.id.Ll_union_pay_bind:
			openBindActivity();
			break;
		case R.id.activity_join_button:
			openWebPage();
			break;
		case R.id.zhihuiyuan_login:
			Intent intent = new Intent();
			intent.setClass(getContext(), VipcardLoginActivity.class);
			getContext().startActivity(intent);

			break;
		case R.id.register_mobile:
			openRegister();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		// Order matters: bindClickListeners calls setOnClickListener on loginButton, which is null
		// until bindViews assigns it.
		bindViews();
		bindClickListeners();
	}

	/**
	 * The activity must implement LoginCallback, or this cast throws ClassCastException.
	 */
	public void setActivity(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
		loginCallback = (LoginCallback) baseActivity;
	}

	@Override
	public void getUserInfoSucceed(boolean isLogin) {
		// Success and failure both forward the same flag to one callback, so the activity can tell
		// them apart only by isLogin.
		loginCallback.onUserInfoResult(isLogin);
	}

	@Override
	public void getUserInfoFail(boolean isLogin) {
		loginCallback.onUserInfoResult(isLogin);
	}


}
