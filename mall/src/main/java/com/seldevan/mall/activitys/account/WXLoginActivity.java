/*
 * Signs in with the WeChat account held in BaseApplication. It either binds that account to a
 * typed phone number and password or, with bindMode false, does a plain WeChat login, and it can
 * fetch an image captcha on request. Each network step is an int request code handed to
 * requestWithoutArgs, and onConnection runs the service call for that code. onProcessData then
 * passes the reply to LoginActivity.handleLoginResponse, or builds a message itself, so every
 * result reaches LoginHandler as a message code. submitLogin validates the input and stores
 * phoneNumber, password, verifyCode and sessionId in fields, which callLoginService later reads,
 * so those fields must be set before the login request runs.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.WebActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.VerCode;
import com.seldevan.mall.manager.bean.WXUserInfo;
import com.seldevan.mall.manager.bean.user.VerImageInfo.VerImageInfoData;
import com.seldevan.mall.manager.cartcount.CartCountManager;
import com.seldevan.mall.manager.data.DataChangeManager;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.network.NetworkManager;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.service.WXService;
import com.seldevan.mall.utils.IntegratedBusiness;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.http.HttpClientUtils;
import com.seldevan.mall.view.LoginCallback;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.dialog.LoginGuideDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class WXLoginActivity extends BaseActivity implements View.OnClickListener, LoginCallback {
    /**
     * Request codes given to requestWithoutArgs and switched on in onConnection, onProcessData and
     * onException. None of them equals any of the handler message codes below.
     */
    private static final int loginRequestCode = 7;// 登录
    private static final int verImageRequestCode = 12;// 请求验证码信息
    private static final int bitmapRequestCode = 8;// 验证码
    private static final int memberInfoRequestCode = -111;// 查询会员信息

    /**
     * Message codes sent to the handler, one success and one failure code per reply. The literal
     * codes 3 and 4 in onProcessData cover the captcha image, and 4 is also the failure code for
     * the captcha info reply.
     */
    private static final int memberInfoSuccessWhat = 101;// 查询会员信息成功
    private static final int memberInfoFailWhat = 102;// 查询会员信息失败

    private static final int loginSuccessWhat = 1;
    private static final int loginFailWhat = 2;

    private static final int captchaWhat = 10;

    private EditText phoneInput, passwordInput, verifyCodeInput;

    private String phoneNumber, password, verifyCode, sessionId;

    private Button loginButton, cancelButton;

    /**
     * Whether this layout is shown decides if submitLogin demands a captcha code and a session id.
     * isShown is true only when the view and all its ancestors are visible and attached to a
     * window.
     */
    View verifyCodeLayout = null;
    private View thirdLoginLayout;

    ImageView verifyImage = null;
    BaseActivity activity;
    // 请求验证码信息的返回
    VerImageInfoData verImageInfo;
    VerCode verCode = null;
    boolean loginInProgress = false;

    /**
     * Receives every result message built in onProcessData; obtainMessage ties each message to
     * this handler.
     */
    private Handler handler = new LoginHandler(this);

    private void initViews() {
        setTitleBarBackground(R.string.bind_account);
        loginButton = (Button) findViewById(R.id.button_sign);
        cancelButton = (Button) findViewById(R.id.button_right);
        phoneInput = (EditText) findViewById(R.id.edit_cellphone);
        passwordInput = (EditText) findViewById(R.id.edit_password);
        verifyCodeInput = (EditText) findViewById(R.id.edit_verifycode);
        verifyCodeLayout = findViewById(R.id.verify_layout);
        verifyImage = (ImageView) findViewById(R.id.verify_pic);
        // A tap on the captcha image requests fresh captcha info (verImageRequestCode), not the
        // bitmap itself.
        verifyImage.setOnClickListener(this);
        thirdLoginLayout = findViewById(R.id.third_login);
    }

    private void openAgreement() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getText(R.string.mall_agreement));
        intent.putExtra("url", AppConfig.AGREEMENT_URL);
        startActivity(intent);
    }

    /**
     * 登录前检查输入
     */
    private void submitLogin() {
        // The checks run in this order, and the first failure shows its toast and stops: empty
        // phone, empty password, empty captcha while the captcha layout is shown, then no network.
        phoneNumber = phoneInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if (phoneNumber.length() <= 0) {
            ToastUtil.show(this, R.string.error_phonenum_empty);
            return;
        }
        if (password.length() <= 0) {
            ToastUtil.show(this, R.string.error_password_empty);
            return;
        }
        if (verifyCodeLayout.isShown() && verifyCodeInput.getText().toString().length() <= 0) {
            ToastUtil.show(this, R.string.error_verifycode_empty);
            return;
        }
        if (!NetworkManager.getInstance(this).isConnected()) {
            ToastUtil.show(this, R.string.error_no_network);
            return;
        }
        // sessionId is cleared on every submit, so a submit without the captcha layout sends an
        // empty session id. With the layout shown, a missing captcha info reply or a blank id
        // stops the submit.
        sessionId = "";
        if (verifyCodeLayout.isShown()) {
            if (verImageInfo != null) {
                sessionId = verImageInfo.sessionId + "";
            }
            if (sessionId.trim().length() <= 0) {
                ToastUtil.show(this, R.string.error_sessionid_empty);
                return;
            }
        }
        verifyCode = verifyCodeInput.getText().toString().trim();

        // The processed values stay in fields because callLoginService reads them later instead of
        // taking arguments.
        phoneNumber = IntegratedBusiness.verString(phoneNumber);
        password = IntegratedBusiness.verString(password);
        verifyCode = IntegratedBusiness.verString(verifyCode);

        // Starts the request. setBindMode goes to startLogin and then to the loginRequestCode
        // request. Despite its name, this setter always fires the request.
        setBindMode(true);

    }

    final void confirmExit() {
        try {
            // Any exception thrown while showing the dialog is printed and dropped, leaving the
            // screen open.
            ConfirmDialog.show(this, getString(R.string.hint), getString(R.string.exit_login),
                    getString(R.string.confirm), new ExitConfirmListener(this), new ExitCancelListener(this), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read on the worker thread by callLoginService: true calls WXBindLogin with the typed phone and
     * password, false calls the plain WeChat login.
     */
    public boolean bindMode = false;

    public void setBindMode(boolean bindMode) {
        this.bindMode = bindMode;
        startLogin();
    }

    @Override
    public void onLoginResult(boolean success) {
        // Shared data is reset and the cart count re-requested whatever the outcome. On true the
        // screen stays open under the guide dialog; on false it returns RESULT_OK to its caller
        // and closes.
        DataChangeManager.getInstance().resetAllData();
        CartCountManager.getInstance(this).requestCartNumber();
        if (success) {
            LoginGuideDialog.getInstance().show(this);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Wires click handling. It needs the views bound by initViews first, which
     * onCreate ensures by calling that method before this one.
     */
    public void initListeners() {
        loginButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The lp_more view opens the mall agreement in WebActivity.
        findViewById(R.id.lp_more).setOnClickListener(this);

        setTitleBarClickListener(new LoginPageLoadListener(this));

    }

    public Object callLoginService() {
        try {
            // WeChat user info comes from the application object. If it is null, or either service
            // call throws, the method returns null, and that null is what onProcessData receives
            // for the login code.
            WXUserInfo info = BaseApplication.getInstance().wxUserInfo;
            if (!Utils.isNull(info)) {
                if (bindMode) {

                    return new WXService().WXBindLogin(phoneNumber, password, info.openid, info.access_token,
                            info.unionid, sessionId, verifyCode);
                } else {

                    return new WXService().WXlogin(info.openid, info.access_token, info.unionid);
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    public void startLogin() {
        // Goes through requestWithoutArgs, so onConnection receives loginRequestCode with no
        // arguments.
        requestWithoutArgs(loginRequestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_sign:
            submitLogin();
            break;
        case R.id.lp_more:
            openAgreement();
            break;
        case R.id.verify_pic:
            requestWithoutArgs(verImageRequestCode);
            break;
        case R.id.button_right:// 取消
            confirmExit();
            break;
        }

    }

    @Override
    public Object onConnection(int what, Object... arg1) throws VNullPointerException {
        // Starts as an empty string, so a request code not listed below returns "" rather than
        // null.
        Object result = "";
        switch (what) {
        case loginRequestCode:
            // The login_3rd preference is set to false before each login call, whatever that call
            // returns.
            PreferencesUtils.putBoolean(this, "login_3rd", false);
            result = callLoginService();
            break;
        case bitmapRequestCode:
            try {
                // Requested once the captcha info reply has stored verImageInfo. The catch reports
                // a failure, and result then stays "".
                result = HttpClientUtils.getBitmapResource(verImageInfo.imageUrl);
            } catch (Exception e) {
                CrashReporter.getInstance().report(e, null);
            }
            break;
        case memberInfoRequestCode:
            result = new UserService().getMemberInfo();
            break;
        case verImageRequestCode:
            // The first fetch sends an empty session id; later fetches send back the id from the
            // previous reply.
            String tempSessionId = verImageInfo != null ? verImageInfo.sessionId : "";
            result = new UserService().getVerImageInfo(tempSessionId);
            break;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_wx_login);
        initViews();
        initListeners();
    }

    @Override
    public void onException(int what, BaseException e) {
        // The loading dialog is dismissed for every request code, but only a failed login shows a
        // toast; failures of the other requests show nothing.
        LoadingDialog.dismiss();
        switch (what) {
        case loginRequestCode:
            ToastUtil.show(this, R.string.error_login_failed);
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dealed = false;
        // Only the first back key event opens the exit confirmation; repeat events from a held key
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
            dealed = true;
        } else {
            dealed = super.onKeyDown(keyCode, event);
        }
        return dealed;
    }

    @Override
    public void onProcessData(int what, Object response) {
        LoadingDialog.dismiss();
        switch (what) {
        case memberInfoRequestCode:
            // The member info and login replies go through the same LoginActivity helper, each
            // with its own success and failure message codes, and both use the login-failed text.
            LoginActivity.handleLoginResponse(this, handler, (Response) response, memberInfoSuccessWhat,
                    memberInfoFailWhat, R.string.error_login_failed);
            break;

        case loginRequestCode:
            LoginActivity.handleLoginResponse(this, handler, (Response) response, loginSuccessWhat, loginFailWhat,
                    R.string.error_login_failed);
            break;

        case verImageRequestCode:
            // Captcha info uses captchaWhat for success and 4 for failure, the same failure code
            // as the bitmap case below.
            LoginActivity.handleLoginResponse(this, handler, (Response) response, captchaWhat, 4,
                    R.string.error_verifycode);
            break;

        case bitmapRequestCode:
            Message message = handler.obtainMessage();
            Bitmap bitmap = (Bitmap) response;
            // A bitmap is sent as message 3 carrying the image; null sends 4 carrying the captcha
            // error text.
            if (bitmap != null) {
                message.what = 3;
                message.obj = bitmap;
            } else {
                message.what = 4;
                message.obj = getString(R.string.error_verifycode);
            }
            handler.sendMessage(message);
            break;
        }// switch_end
    }

}
