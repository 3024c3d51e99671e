/*
 * Phone-number login screen with an SMS code, plus Weixin login through the share SDK. Tapping the
 * captcha text checks the number and asks the presenter for a code; getSmsCaptchaSuccess enables
 * the code field, starts the TimerUtils countdown and keeps the returned sessionId. The login
 * button sends number, sessionId and code, and loginSuccess stores the user. The Weixin path gets
 * platform info, then calls fastLogin. thirdLoginSuccess either opens the bind-mobile screen or
 * stores the user the same way. Success posts MsgLogin(true); leaving with back posts
 * MsgLogin(false).
 */
package com.zalnovex.yhglobal.ui.usercenter.account.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.biz.LoginEntity;
import com.zalnovex.yhglobal.bean.usercenter.SmsCaptchaEntity;
import com.zalnovex.yhglobal.bean.usercenter.ThirdLoginEntity;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.db.DBUserManager;
import com.zalnovex.yhglobal.db.User;
import com.zalnovex.yhglobal.event.MsgAddOrUpdateCart;
import com.zalnovex.yhglobal.event.MsgCloseLogin;
import com.zalnovex.yhglobal.event.MsgLogin;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.ui.usercenter.account.mvp.UserCenterContract;
import com.zalnovex.yhglobal.ui.usercenter.account.mvp.model.UserCenterModel;
import com.zalnovex.yhglobal.ui.usercenter.account.mvp.presenter.UserCenterPresenter;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<UserCenterPresenter, UserCenterModel> implements UserCenterContract.View {

    /**
     * Bundle keys under which thirdLoginSuccess passes the member id, open id, access token and
     * union id to BindMobileActivity.
     */
    public static final String ACCESS_TOKEN_STR = "access_token_str";
    public static final String MEMBERID_STR = "memberid_str";
    public static final String OPENID_STR = "openid_str";
    public static final String UNIONID_STR = "unionid_str";

    private static final String TAG = LoginActivity.class.getSimpleName();
    private TimerUtils timerUtils;


    @Bind(R.id.login_phonenumber_edit)
    EditText loginPhonenumberEdit;
    @Bind(R.id.login_password_edit)
    EditText loginPasswordEdit;
    @Bind(R.id.pwd_eye)
    CheckBox pwdEye;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.get_sms_text)
    TextView getSmsText;
    @Bind(R.id.btn_login_sina)
    TextView btnLoginSina;
    @Bind(R.id.btn_login_weixin)
    TextView btnLoginWeixin;
    @Bind(R.id.btn_login_qq)
    TextView btnLoginQq;
    @Bind(R.id.user_agreement_text)
    TextView userAgreementText;
    @Bind(R.id.login_first_page)
    LinearLayout loginFirstPage;
    @Bind(R.id.verification_code_countdown)
    TextView verificationCodeCountdown;
    private UMShareAPI mShareAPI;
    /**
     * Set in thirdLogin's onComplete from the platform map and read by fastLogin and the
     * bind-mobile extras; they stay null until a Weixin authorization completes.
     */
    private String openid;
    private String access_token;
    private String unionId;
    private String loginname;
    private String password;
    private String method;
    /**
     * Starts empty and goes out with the first captcha request; getSmsCaptchaSuccess replaces it
     * with the server's value, which later captcha and login requests send back, so a login sent
     * before any captcha reply carries the empty value.
     */
    private String sessionId = "";
    private String verifyCode = "";
    private String mobile;

    /**
     * onActivityResult matches this code to close the login screen once the bind-mobile screen
     * returns.
     */
    private static final int BINDMOBILEACTIVITY_REQUESTCODE = 1223;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.login_activity_title;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The same share API instance is used both to request platform info in thirdLogin and to
        // forward activity results in onActivityResult.
        mShareAPI = UMShareAPI.get(this);
        String s = "未注册用户在首次登录时便自动完成注册，使用该登录方式表示您已接受用户协议";//需要显示的字符串
        SpannableString spannableString = new SpannableString(s);
        // Underline and red cover the last four characters only: for a text of length n, the span
        // runs from n - 4 to n, marking the agreement words that the user_agreement_text click
        // opens.
        spannableString.setSpan(new UnderlineSpan(), s.length() - 4, s.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), s.length() - 4, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        userAgreementText.setText(spannableString);
        // Built once the bound views exist; getSmsCaptchaSuccess creates a new one only if this is
        // null.
        timerUtils = new TimerUtils(verificationCodeCountdown, getSmsText);

    }

    @Override
    protected void changeTitle() {
        // The toolbar arrow posts MsgCloseLogin before onBackPressed posts MsgLogin(false), so
        // subscribers get both, in that order.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MsgCloseLogin());
                onBackPressed();

            }
        });

    }


    @OnClick({R.id.login_phonenumber_edit, R.id.login_password_edit, R.id.pwd_eye, R.id.login_btn, R.id.get_sms_text,
            R.id.btn_login_sina, R.id.btn_login_weixin, R.id.btn_login_qq, R.id.user_agreement_text, R.id.login_first_page})
    public void onClick(View view) {
        // Only the captcha text, agreement text, login button and Weixin button have cases; clicks
        // on the other bound views reach default and do nothing.
        switch (view.getId()) {
            case R.id.get_sms_text:
                getSmsCaptcha();
                break;

            case R.id.user_agreement_text:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("WEBACTIVITY_TITLE", "用户协议");
                intent.putExtra("URL", "http://wx.shop.example/super/act-register-agreement.html");
                startActivity(intent);
                break;

            case R.id.login_btn:
                // Disabled before validation; normalLogin's two input checks and showErrorTip
                // switch it back on, while a successful login finishes the activity.
                loginBtn.setEnabled(false);
                normalLogin();
                break;
            case R.id.btn_login_weixin:
                // Posted through the activity's handler, so thirdLogin starts on a later pass of
                // the main loop rather than inside the click callback.
                handler.post(new ThirdLoginRunnable(SHARE_MEDIA.WEIXIN));
                break;
            default:
                break;
        }
    }

    /**
     * Carries the chosen platform to thirdLogin when the handler runs it.
     */
    private class ThirdLoginRunnable implements Runnable {
        SHARE_MEDIA share_media;

        public ThirdLoginRunnable(SHARE_MEDIA share_media) {
            this.share_media = share_media;
        }

        @Override
        public void run() {
            thirdLogin(share_media);
        }
    }

    /**
     * Opens the bind screen with an empty bundle, unlike thirdLoginSuccess, which passes the ids
     * and token.
     */
    private void gotoBindMobileActivity() {
        Class<BindMobileActivity> cls = BindMobileActivity.class;
        Bundle bundle = new Bundle();
        startActivity(cls, bundle);
    }

    /**
     * The only use in this class is posting ThirdLoginRunnable; handleMessage adds nothing to the
     * base behaviour.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }

    };


    /**
     * 普通登录
     */
    @Override
    public void loginSuccess(LoginEntity loginEntity) {
        showShortToast("登录成功");

        // An error while clearing the stored user is printed and ignored, so the new user is still
        // saved.
        try {
            DBUserManager.clearUser(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the access token, secret and member id are copied into the persisted user, and that
        // same object becomes the in-memory user data.
        User loginDataBean = new User();

        loginDataBean.accessToken = loginEntity.accessToken;
        loginDataBean.secret = loginEntity.secret;
        loginDataBean.memberId = loginEntity.memberId;
        DBUserManager.saveUser(getApplicationContext(), loginDataBean);
        UserInfoManager.getInstance().setUserData(loginDataBean);

        sendLoginBroadcast();

    }




    /**
     * Posts the login and cart-refresh events, sets RESULT_OK for the caller and finishes
     * directly, without going through onBackPressed, so no MsgLogin(false) follows a success.
     */
    private void sendLoginBroadcast() {
        EventBus.getDefault().post(new MsgLogin(true));
        EventBus.getDefault().post(new MsgAddOrUpdateCart());
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 发送登录状态改变数据
     */
    @Override
    public void onBackPressed() {
        // Every back exit, including the toolbar arrow, posts a logged-out state before the
        // activity closes.
        EventBus.getDefault().post(new MsgLogin(false));
        super.onBackPressed();
    }

    /**
     * 第三方登录 如果需要绑定则进行跳转绑定页面
     * 不需要绑定则登录成功 改变相应页面显示状况
     */
    @Override
    public void thirdLoginSuccess(ThirdLoginEntity entity) {
        // A null entity is ignored, and the screen stays as it is.
        if (entity != null) {
            // When the server flags a missing phone binding, the member id from the response and
            // the platform values captured in thirdLogin go to BindMobileActivity; this screen
            // then closes in onActivityResult.
            if (entity.neadBindMobile) {
                Bundle bundle = new Bundle();
                bundle.putLong(MEMBERID_STR, entity.memberId);
                bundle.putString(OPENID_STR, openid);
                bundle.putString(ACCESS_TOKEN_STR, access_token);
                bundle.putString(UNIONID_STR, unionId);
                startActivityForResult(BindMobileActivity.class, bundle, BINDMOBILEACTIVITY_REQUESTCODE);

            } else {
                /**
                 * login success
                 */
                showShortToast("登录成功");
                // Same persistence steps as loginSuccess, fed from the third-party response.
                try {
                    DBUserManager.clearUser(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                User loginDataBean = new User();

                loginDataBean.accessToken = entity.accessToken;
                loginDataBean.secret = entity.secret;
                loginDataBean.memberId = entity.memberId;
                DBUserManager.saveUser(getApplicationContext(), loginDataBean);
                UserInfoManager.getInstance().setUserData(loginDataBean);

                sendLoginBroadcast();
            }
        }
    }

    @Override
    public void getSmsCaptchaSuccess(SmsCaptchaEntity smsCaptchaEntity) {
        if (smsCaptchaEntity != null) {
            // The code field is enabled and focused only after the server has answered the captcha
            // request.
            loginPasswordEdit.setEnabled(true);
            loginPasswordEdit.requestFocusFromTouch();

            if (timerUtils != null) {
                timerUtils.RunTimer();
            } else {
                timerUtils = new TimerUtils(verificationCodeCountdown, getSmsText);
                timerUtils.RunTimer();
            }
            // Kept for normalLogin and for the next captcha request, which both send it back.
            sessionId = smsCaptchaEntity.sessionId;

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }


    /**
     * Whichever request failed, the message is shown as-is and the login button is turned back on,
     * so a failed login can be retried.
     */
    @Override
    public void showErrorTip(String method, String msg) {
        showShortToast(msg);
        loginBtn.setEnabled(true);
    }


    /***********************************************方法 ***********************************************/


    /**
     * 获取短信验证码
     */
    private void getSmsCaptcha() {
        JsonObject paramJson = new JsonObject();
        mobile = loginPhonenumberEdit.getText().toString();
        // The number is checked only by length: an input of exactly 11 characters passes, while a
        // 10-character input gets a toast and no request is sent.
        if (mobile.length() != 11) {
            showShortToast("请输入正确的手机号码");
        } else {

            paramJson.addProperty("mobile", mobile);
            paramJson.addProperty("sessionId", sessionId);
            final String method = "zalnovex.mobile.global.member.sendSmsCaptcha";
            // The JSON parameters are serialized to a string and packed with the method name by
            // ApiParamBuild before going to the presenter.
            mPresenter.getSmsCaptcha(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
        }
    }

    /**
     * 验证码登录
     */
    private void normalLogin() {
        JsonObject paramJson = new JsonObject();

        verifyCode = loginPasswordEdit.getText().toString();
        // The empty code is checked first, then the phone length; each failure re-enables the
        // button that onClick disabled.
        if (verifyCode.length() == 0) {
            showShortToast("请输入短信验证码");
            loginBtn.setEnabled(true);
        } else {
            mobile = loginPhonenumberEdit.getText().toString();

            if (mobile.length() != 11) {
                showShortToast("请输入正确的手机号码");
                loginBtn.setEnabled(true);
            } else {
                paramJson.addProperty("mobile", mobile);
                paramJson.addProperty("sessionId", sessionId);
                paramJson.addProperty("verifyCode", verifyCode);
                final String method = "zalnovex.mobile.global.member.fastlogin";
                mPresenter.login(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
            }
        }
    }


    /**
     * 三方登录操作
     */
    private void fastLogin() {
        JsonObject paramJson = new JsonObject();

        // Called only from onComplete after the three fields are set from the platform map; a key
        // missing from that map leaves its field null.
        paramJson.addProperty("openId", openid);
        paramJson.addProperty("thirdAccessToken", access_token);
        paramJson.addProperty("unionId", unionId);

        final String method = "zalnovex.mobile.global.member.login.weixin";
        mPresenter.thirdLogin(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));

    }

    /**
     * 三方登录 获取平台授权信息
     */
    private void thirdLogin(SHARE_MEDIA platform) {
        // Asks the share SDK for the user's platform info; only onComplete with a non-null map
        // continues to fastLogin, while onError and onCancel just log.
        mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d(TAG, "onComplete");
                if (map == null) {
                    showShortToast(R.string.login_authorized_fail);
                } else {
                    // only the keys are logged, the values hold the access token
                    Log.d(TAG, map.keySet().toString());
                    // Stored in fields because fastLogin and, if binding is needed, the
                    // bind-mobile extras both read them later.
                    openid = map.get("openid");
                    unionId = map.get("unionid");
                    access_token = map.get("accessToken");
                    fastLogin();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d(TAG, "onError");
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d(TAG, "onCancel");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the share SDK so its authorization flow can receive the result when the
        // platform's screen returns.
        mShareAPI.onActivityResult(requestCode, resultCode, data);

        // Returning from the bind screen closes this one whatever the result code.
        if (requestCode == BINDMOBILEACTIVITY_REQUESTCODE) {
            finish();
        }
    }
}
