/*
 * Screen for linking a mobile number to a third-party login. initView reads the third-party ids
 * from the Intent, and getSmsCaptcha sends the typed number to request a code. bindMobile then
 * sends the number, the code and the third-party ids as a login request. The presenter answers
 * through the UserCenterContract.View callbacks; a successful login replaces the stored user,
 * posts login and cart events and finishes with RESULT_OK. The sessionId returned with the code
 * and the mobile stored when the code is requested are shared state, so the code must be requested
 * before binding.
 */
package com.zalnovex.yhglobal.ui.usercenter.account.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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
import com.zalnovex.yhglobal.event.MsgLogin;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.usercenter.account.mvp.UserCenterContract;
import com.zalnovex.yhglobal.ui.usercenter.account.mvp.model.UserCenterModel;
import com.zalnovex.yhglobal.ui.usercenter.account.mvp.presenter.UserCenterPresenter;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

public class BindMobileActivity extends BaseActivity<UserCenterPresenter, UserCenterModel>
        implements UserCenterContract.View {

    @Bind(R.id.bind_phonenumber_edit)
    EditText bindPhonenumberEdit;
    @Bind(R.id.bind_password_edit)
    EditText bindPasswordEdit;
    @Bind(R.id.pwd_eye)
    CheckBox pwdEye;
    @Bind(R.id.verification_code_countdown)
    TextView verificationCodeCountdown;
    @Bind(R.id.get_sms_text)
    TextView getSmsText;
    @Bind(R.id.bind_btn)
    Button bindBtn;
    @Bind(R.id.user_agreement_text)
    TextView userAgreementText;
    @Bind(R.id.login_first_page)
    LinearLayout loginFirstPage;

    private UMShareAPI mShareAPI;
    private String loginname;
    private String password;
    private String method;
    private long memberId;
    /**
     * Starts empty and is replaced by the value from getSmsCaptchaSuccess; every later captcha and
     * bind request sends the current value.
     */
    private String sessionId = "";
    private String openid;
    private String access_token;
    private String unionId;
    /**
     * Written only by getSmsCaptcha, so bindMobile sends the number from the code request, not
     * whatever the field holds at binding time.
     */
    private String mobile;
    private String verifyCode = "";
    private static final String TAG = BindMobileActivity.class.getSimpleName();
    /**
     * Created in initView, recreated in getSmsCaptchaSuccess if null, and stopped in onPause.
     */
    private TimerUtils timerUtils;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.bind_mobile_title;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model; the presenter calls in getSmsCaptcha and
        // bindMobile rely on it.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mShareAPI = UMShareAPI.get(this);
        String span = "未注册用户在首次登录时便自动完成注册，使用该登录方式表示您已接受用户协议";
        SpannableString spanableInfo = new SpannableString(span);
        // The span runs from span.length() - 4 to span.length(), so exactly the trailing four
        // characters are underlined and, on the next line, coloured red.
        spanableInfo.setSpan(new UnderlineSpan(), span.length() - 4, span.length(), 0);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.RED), span.length() - 4, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        userAgreementText.setText(spanableInfo);

        timerUtils = new TimerUtils(verificationCodeCountdown, getSmsText);

        // memberId falls back to -1 when the Intent lacks the extra; a missing string extra
        // becomes null, and Gson adds it to the bind request as JSON null.
        memberId = getIntent().getLongExtra("memberid_str", -1);
        openid = getIntent().getStringExtra("openid_str");
        access_token = getIntent().getStringExtra("access_token_str");
        unionId = getIntent().getStringExtra("unionid_str");

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String method, String msg) {
        showShortToast(msg);
    }


    @Override
    public void loginSuccess(LoginEntity loginEntity) {
        showShortToast("登录成功");
        // Clearing the old user may throw; the failure is printed and ignored, so the new user is
        // still saved.
        try {
            DBUserManager.clearUser(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        User user = new User();
        user.accessToken = loginEntity.accessToken;
        user.secret = loginEntity.secret;
        user.memberId = loginEntity.memberId;

        // The user is saved both to the database and to UserInfoManager before sendLoginBroadcast
        // closes the screen.
        DBUserManager.saveUser(getApplicationContext(), user);
        UserInfoManager.getInstance().setUserData(user);
        sendLoginBroadcast();
    }

    private void sendLoginBroadcast() {
        // Posts a login event with true and a cart event, then returns RESULT_OK to the caller and
        // finishes.
        EventBus.getDefault().post(new MsgLogin(true));
        EventBus.getDefault().post(new MsgAddOrUpdateCart());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving by back press posts a login event with false and returns RESULT_CANCELED, so the
        // caller learns that no login happened.
        EventBus.getDefault().post(new MsgLogin(false));
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }


    @Override
    public void thirdLoginSuccess(ThirdLoginEntity thirdLoginEntity) {
        showShortToast("登录成功");
        try {
            DBUserManager.clearUser(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        User user = new User();
        user.accessToken = thirdLoginEntity.accessToken;
        user.secret = thirdLoginEntity.secret;
        user.memberId = thirdLoginEntity.memberId;

        DBUserManager.saveUser(getApplicationContext(), user);
        UserInfoManager.getInstance().setUserData(user);
        sendLoginBroadcast();
    }

    @Override
    public void getSmsCaptchaSuccess(SmsCaptchaEntity smsCaptchaEntity) {
        // A null entity changes nothing: the code field stays as it was and no countdown starts.
        if (smsCaptchaEntity != null) {
            // The verification-code field is enabled and focused only after a code has been sent.
            bindPasswordEdit.setEnabled(true);
            bindPasswordEdit.requestFocusFromTouch();
            if (timerUtils != null) {
                timerUtils.RunTimer();
            } else {
                timerUtils = new TimerUtils(verificationCodeCountdown, getSmsText);
                timerUtils.RunTimer();
            }
            // Keeps the server's sessionId so the bind request and any resend carry it.
            sessionId = smsCaptchaEntity.sessionId;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown is stopped whenever the screen is paused.
        if (null != timerUtils) {
            timerUtils.stop();
        }
    }

    private void getSmsCaptcha() {
        JsonObject paramJson = new JsonObject();
        mobile = bindPhonenumberEdit.getText().toString();
        // Only the length is checked: any 11-character input is sent, while 10 or 12 characters
        // show a toast and send nothing.
        if (mobile.length() != 11) {
            showShortToast("请输入正确的手机号码");
        } else {
            paramJson.addProperty("mobile", mobile);
            paramJson.addProperty("sessionId", sessionId);
            final String method = "zalnovex.mobile.global.member.sendSmsCaptcha";

            mPresenter.getSmsCaptcha(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
        }
    }

    private void bindMobile() {
        JsonObject paramJson = new JsonObject();
        verifyCode = bindPasswordEdit.getText().toString();

        // Only an empty code is rejected; any non-empty text is sent for the server to check.
        if (verifyCode.length() == 0) {
            showShortToast("请输入短信验证码");
        } else {

            // mobile comes from the last getSmsCaptcha call, so it is null if no code was
            // requested.
            paramJson.addProperty("mobile", mobile);
            paramJson.addProperty("openId", openid);
            paramJson.addProperty("thirdAccessToken", access_token);
            paramJson.addProperty("unionId", unionId);
            paramJson.addProperty("sessionId", sessionId);
            paramJson.addProperty("verifyCode", verifyCode);

            final String method = "zalnovex.mobile.global.member.bindandlogin.weixin";

            // Sent through thirdLogin, so a success arrives in thirdLoginSuccess.
            mPresenter.thirdLogin(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
        }
    }

    @OnClick({R.id.bind_phonenumber_edit, R.id.bind_password_edit, R.id.pwd_eye, R.id.verification_code_countdown, R.id.get_sms_text, R.id.bind_btn, R.id.user_agreement_text, R.id.login_first_page})
    public void onClick(View view) {
        // Only the SMS text and the bind button act; clicks on the other six bound views reach
        // this switch and match no case.
        switch (view.getId()) {
            case R.id.get_sms_text:
                getSmsCaptcha();
                break;
            case R.id.bind_btn:
                bindMobile();
                break;
        }
    }

}
