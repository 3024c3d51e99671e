/*
 * Registers a new account with a phone number, an SMS code and a password, and may also require an
 * image captcha. Requesting an SMS code starts a one-second Handler countdown on the send button.
 * The server's replies can reveal the image-captcha row and return a session id that later
 * requests send back. Each request goes out through connectionWithProgress with an ACTION_
 * constant, and onProcessData uses that constant to route the reply to a success or failure
 * method. Text watchers recheck the fields after every edit to enable the register button, and a
 * successful registration returns the phone number and password to the caller before finishing.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ConfigManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.CaptchaBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.RegisterBean;
import com.zalnovex.yhfreshmarket.manager.presenter.RegisterPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.WebActivity;
import com.zalnovex.yhfreshmarket.utils.AsynImageLoader;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class RegisterActivity extends BaseSwipeDismissActivity implements
        View.OnClickListener {
    private RegisterPresenter mRegisterPresenter;

    /**
     * Result code set on success. The result Intent carries the extras "userName" and "pwd".
     */
    public static final int RESULT_CODE = 10101;
    private Button btnNumCode, btnRegister, btnDeal;// 发送验证码，注册，同意协议
    private EditText etTele, etNumCode, etPassword, etCaptcha;// 手机，验证码，密码，验证码
    private ImageButton btnRefreshCaptcha;// 刷新验证码
    private ImageView btnShowPwd, imageViewCaptcha;// 是否显示密码,验证码
    private CheckBox checkBoxDeal;// 同意协议
    private LinearLayout layoutCaptcha;// 验证码可见布局
    private static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * 获取验证码
     **/
    private static final int ACTION_CAPTCHASMS = 1;
    /**
     * 获取图片验证码
     **/
    private static final int ACTION_CAPTCHA = 2;
    /**
     * 到注册
     **/
    private static final int ACTION_REGISTER = 3;

    /**
     * 发送验证码成功后显示数字
     **/
    private final int NUMBER_CODE = 1;
    /**
     * 发送验证码成功后显示秒数
     **/
    private final int NUMBER_CODE_SECEND = 2;
    /**
     * 数据改动验证是否可用
     **/
    private final int EDIT_TXT_CHANGE = 3;
    /**
     * 发送验证码成功后显示秒数的时间
     **/
    private final int TIME_OUT = 59;

    private String imageUrl;
    /**
     * Session id taken from captcha and SMS replies and sent back with later captcha, SMS and
     * register requests. register refuses to send while it is empty.
     */
    private String mSessionId;

    /**
     * Handles three message kinds on one queue: NUMBER_CODE starts the countdown,
     * NUMBER_CODE_SECEND is one tick per second, and EDIT_TXT_CHANGE rechecks whether the register
     * button may be used.
     */
    Handler mHandler = new Handler() {
        // Seconds remaining, shared between the NUMBER_CODE and NUMBER_CODE_SECEND messages.
        int i;

        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NUMBER_CODE:
                    // Each new countdown starts again from TIME_OUT (59), which is shown at once.
                    // The first tick follows one second later.
                    i = TIME_OUT;
                    btnNumCode.setText(String.format(getString(R.string.register_btn_second), i));
                    btnNumCode.setTextColor(getResources().getColor(R.color.black_999));
                    sendEmptyMessageDelayed(NUMBER_CODE_SECEND, 1000);
                    break;
                case NUMBER_CODE_SECEND:
                    btnNumCode.setClickable(false);
                    // Trace: ticks show 58 down to 0, and the tick that reaches -1 restores the
                    // button. The button therefore stays unclickable for about 60 seconds.
                    i--;
                    btnNumCode.setText(String.format(getString(R.string.register_btn_second), i));
                    if (i <= -1) {
                        // Also clears any tick still queued, such as one left from an overlapping
                        // countdown.
                        removeMessages(NUMBER_CODE_SECEND);
                        btnNumCode.setText(getString(R.string.register_btn_reget_code));
                        btnNumCode.setTextColor(getResources().getColor(R.color.color_f_b_selector));
                        btnNumCode.setClickable(true);
                    } else {
                        sendEmptyMessageDelayed(NUMBER_CODE_SECEND, 1000);
                    }
                    break;
                case EDIT_TXT_CHANGE:
                    // The checkbox is forced checked and disabled in initView, so in practice the
                    // button depends on the three fields being non-empty.
                    if (!Utils.isEmpty(etNumCode.getText().toString())
                            && !Utils.isEmpty(etPassword.getText().toString())
                            && !Utils.isEmpty(etTele.getText().toString())
                            && checkBoxDeal.isChecked()) {
                        setRegisterBtnEnable(true);
                    } else {
                        setRegisterBtnEnable(false);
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
            // The check is posted as EDIT_TXT_CHANGE and runs later on the Handler's queue, not
            // inside the watcher callback.
            mHandler.sendEmptyMessage(EDIT_TXT_CHANGE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    /**
     * Changes both clickability and background, so the button looks disabled whenever it ignores
     * taps.
     */
    private void setRegisterBtnEnable(boolean isClickable) {
        if (isClickable) {
            btnRegister.setClickable(true);
            btnRegister.setBackgroundResource(R.drawable.common_btn_default);
        } else {
            btnRegister.setClickable(false);
            btnRegister.setBackgroundResource(R.drawable.common_btn_disenable_default);
        }
    }

    private void initView() {
        setTopBarTitle(R.string.register, getResources().getColor(R.color.black_333));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.filter_cancel);
        btnNumCode = (Button) findViewById(R.id.btn_get_numcode);
        btnRegister = (Button) findViewById(R.id.btn_register);
        btnDeal = (Button) findViewById(R.id.btn_deal);
        btnRefreshCaptcha = (ImageButton) findViewById(R.id.btn_refresh_captcha);
        etTele = (EditText) findViewById(R.id.et_tele);
        etNumCode = (EditText) findViewById(R.id.et_numcode);
        etPassword = (EditText) findViewById(R.id.et_password);
        etCaptcha = (EditText) findViewById(R.id.et_captcha);
        btnShowPwd = (ImageView) findViewById(R.id.btn_show_pwd);
        checkBoxDeal = (CheckBox) findViewById(R.id.checkbox_deal);
        // The agreement is always accepted and cannot be unchecked. This keeps the EDIT_TXT_CHANGE
        // condition satisfied for the checkbox.
        checkBoxDeal.setChecked(true);
        checkBoxDeal.setEnabled(false);
        layoutCaptcha = (LinearLayout) findViewById(R.id.captcha_layout);
        imageViewCaptcha = (ImageView) findViewById(R.id.iv_captcha);

        btnNumCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnShowPwd.setOnClickListener(this);
        btnRefreshCaptcha.setOnClickListener(this);
        btnDeal.setOnClickListener(this);
        etTele.addTextChangedListener(txtWatcher);
        etNumCode.addTextChangedListener(txtWatcher);
        etPassword.addTextChangedListener(txtWatcher);
        // Register stays unclickable until the watcher finds all three fields filled.
        btnRegister.setClickable(false);
    }

    /**
     * Password visibility state; false means masked. It is flipped on each tap of btnShowPwd.
     */
    private boolean isChecked = false;

    private void showPwd() {
        // The flag is copied into the view's tag, and the tag decides the transformation and the
        // eye icon.
        isChecked = !isChecked;
        btnShowPwd.setTag(isChecked);
        if ((Boolean) btnShowPwd.getTag()) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            btnShowPwd.setImageResource(R.drawable.register_pwd_open);
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            btnShowPwd.setImageResource(R.drawable.register_pwd_close);
        }
    }

    private void register() {
        // Checks run in this order: more than 20 characters, empty image captcha while its row is
        // shown, no session id, then the 6 to 20 range. Example: a 5-character password with a
        // session id fails only the last check and gets the range toast. The same password without
        // a session id gets the SMS-code toast instead.
        if (etPassword.getText().toString().length() > 20) {
            showShortToast("密码长度不能超过20位");
        } else {
            JsonObject js = new JsonObject();
            js.addProperty("source", "android");
            js.addProperty("mobile", etTele.getText().toString());
            js.addProperty("password", etPassword.getText().toString());
            js.addProperty("smsCaptcha", etNumCode.getText().toString());
            // isShown is true only when the captcha row and all of its ancestors are visible, so
            // the image captcha is needed only after a reply has revealed the row.
            if (layoutCaptcha.isShown()) {
                if (Utils.isEmpty(etCaptcha.getText().toString())) {
                    showShortToast("请先输入图形验证码");
                    return;
                }
                js.addProperty("imageCaptcha", etCaptcha.getText().toString());
            }
            // Without a session id from an earlier captcha or SMS reply, nothing is sent.
            if (!Utils.isEmpty(mSessionId)) {
                js.addProperty("sessionId", mSessionId);
                if (etPassword.getText().toString().length() >= 6
                        && etPassword.getText().toString().length() <= 20) {
                    connectionWithProgress(ACTION_REGISTER,
                            RegisterPresenter.getRegisterNetTask(js.toString()));
                } else {
                    showShortToast("密码长度需在6~20位之间");
                }
            } else {
                showShortToast("短信验证码失效，请重新获取");
            }
        }
    }

    private void userCompact() {
        Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
        intent.putExtra("title", getString(R.string.register_compact));
        String url="https://ssl.shop.example/login/h5/agreement.html";
        // A config entry "URL_REGISTER_PROTOCOL", if present, replaces the built-in agreement
        // address.
        if(ConfigManager.getConfigManagerMap().containsKey("URL_REGISTER_PROTOCOL")){
            url=ConfigManager.getConfigManagerMap().get("URL_REGISTER_PROTOCOL").getValue();
        }
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_refresh_captcha:
                // 刷新验证码
                requireCaptcha();
                break;
            case R.id.btn_get_numcode:
                // 获取验证码
                if (etTele.getText().toString().trim().length() != 11) {
                    showShortToast(getString(R.string.register_phone_error));
                } else {
                    JsonObject js = new JsonObject();
                    js.addProperty("source", "android");
                    js.addProperty("mobile", etTele.getText().toString());
                    if (!Utils.isEmpty(mSessionId)) {
                        js.addProperty("sessionId", mSessionId);

                    }
                    if (layoutCaptcha.isShown()) {
                        if (Utils.isEmpty(etCaptcha.getText().toString())) {
                            showShortToast("请先输入图形验证码");
                            // Restores the send button to its ready state and drops any queued
                            // tick, so the user can retry after filling in the captcha.
                            mHandler.removeMessages(NUMBER_CODE_SECEND);
                            btnNumCode.setText(getString(R.string.register_btn_reget_code));
                            btnNumCode.setTextColor(getResources().getColor(R.color.color_f_b_selector));
                            btnNumCode.setClickable(true);
                            return;
                        }
                        // This request uses the key "captcha", while register sends the same field
                        // as "imageCaptcha".
                        js.addProperty("captcha", etCaptcha.getText().toString());
                    }
                    connectionWithProgress(ACTION_CAPTCHASMS,
                            RegisterPresenter.getCaptchaSmsNetTask(js.toString()));

                }
                break;
            case R.id.btn_show_pwd:
                // 是否显示密码
                showPwd();
                break;
            case R.id.btn_register:
                // 注册
                register();
                break;
            case R.id.checkbox_deal:
                mHandler.sendEmptyMessage(EDIT_TXT_CHANGE);
                break;
            case R.id.btn_deal:
                // 查看用户协议
                userCompact();
                break;
        }
    }

    private void requireCaptcha() {
        JsonObject json = new JsonObject();
        json.addProperty("source", "android");
        // The held session id is included when present, so each new captcha request carries the
        // session from earlier replies.
        if (!Utils.isEmpty(mSessionId)) {
            json.addProperty("sessionId", mSessionId);
        }
        connectionWithProgress(ACTION_CAPTCHA,
                RegisterPresenter.getCaptchaNetTask(json.toString()));
    }

    /**
     * 验证码显示成功
     **/
    private void captchaLoadSuccess(CaptchaBean response) {
        try {
            dismissLodingProgress();
            // A non-empty imageUrl reveals the captcha row and loads the picture. A non-empty
            // sessionId replaces the stored one. Each field is checked on its own.
            if (!Utils.isNull(response.data) && !Utils.isEmpty(response.data.imageUrl)) {
                if (!layoutCaptcha.isShown()) {
                    layoutCaptcha.setVisibility(View.VISIBLE);
                }
                new AsynImageLoader().showImageAsyn(imageViewCaptcha, response.data.imageUrl,
                        R.color.transparent, false);
            }
            if (!Utils.isNull(response.data) && !Utils.isEmpty(response.data.sessionId)) {
                mSessionId = response.data.sessionId;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /*** 验证码显示失败 **/
    private void captchaLoadFailure(String error, CaptchaBean response) {
        try {
            dismissLodingProgress();
            if (!Utils.isEmpty(error)) {
                showShortToast(error);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /*** 注册成功 **/
    private void registerSuccess(RegisterBean response) {
        try {
            dismissLodingProgress();
            // The phone number and password go back in the result Intent so the caller can use
            // them after this screen finishes.
            Intent intent = new Intent(RegisterActivity.this,
                    LoginActivity.class);
            intent.putExtra("userName", etTele.getText()
                    .toString());
            intent.putExtra("pwd", etPassword.getText()
                    .toString());
            setResult(RESULT_CODE, intent);
            finish();
            Utils.isNull(response.data);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /*** 注册失败 **/
    private void registerFailure(String errMsg, RegisterBean response) {
        try {
            dismissLodingProgress();
            if (!Utils.isEmpty(errMsg)) {
                showShortToast(errMsg);
            }
            // A failure that carries captchaImageUrl reveals the captcha row, so the next register
            // call will require the image captcha.
            if (!Utils.isNull(response) && !Utils.isNull(response.data)) {
                if (!Utils.isEmpty(response.data.captchaImageUrl)) {
                    if (!layoutCaptcha.isShown()) {
                        layoutCaptcha.setVisibility(View.VISIBLE);
                    }
                    new AsynImageLoader().showImageAsyn(imageViewCaptcha, response.data.captchaImageUrl,
                            R.color.transparent, false);
                }
                showShortToast("" + response.data.message);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /*** 短信验证码显示成功 **/
    private void smsLoadSuccess(CaptchaBean response) {
        try {
            dismissLodingProgress();
            if (!Utils.isNull(response)) {
                // The countdown start is only queued here. If an image URL follows,
                // removeMessages(NUMBER_CODE) below can cancel it before it runs.
                mHandler.sendEmptyMessage(NUMBER_CODE);
                if (!Utils.isNull(response.data) && !Utils.isEmpty(response.data.imageUrl)) {
                    if (!layoutCaptcha.isShown()) {
                        layoutCaptcha.setVisibility(View.VISIBLE);
                    }
                    new AsynImageLoader().showImageAsyn(imageViewCaptcha, response.data.imageUrl,
                            R.color.transparent, false);
                    // An image URL in a successful SMS reply means an image captcha is needed
                    // first. A fresh captcha is requested, the countdown is cancelled and the
                    // button is made clickable again.
                    requireCaptcha();
                    mHandler.removeMessages(NUMBER_CODE);
                    mHandler.removeMessages(NUMBER_CODE_SECEND);
                    btnNumCode.setText(getString(R.string.register_btn_reget_code));
                    btnNumCode.setTextColor(getResources().getColor(R.color.color_f_b_selector));
                    btnNumCode.setClickable(true);
                    showShortToast("请先输入图形验证码");
                }

                // The session id is stored even when the captcha branch above ran, so the next SMS
                // request carries it.
                if (!Utils.isNull(response.data) && !Utils.isEmpty(response.data.sessionId)) {
                    mSessionId = response.data.sessionId;
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    /**
     * 短信验证码显示失败
     **/
    private void smsLoadFailure(String error, CaptchaBean response) {
        try {
            dismissLodingProgress();
            if (!Utils.isEmpty(error)) {
                showShortToast("" + error);
            }
            // Every failure ends the countdown and re-enables the send button.
            mHandler.removeMessages(NUMBER_CODE_SECEND);
            btnNumCode.setText(getString(R.string.register_btn_reget_code));
            btnNumCode.setTextColor(getResources().getColor(R.color.color_f_b_selector));
            btnNumCode.setClickable(true);
            // onProcessData passes a non-null bean only for the two specific error codes, so only
            // those trigger a fresh image captcha.
            if (!Utils.isNull(response)) {
                requireCaptcha();
            }

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 获取标识.
     *
     * @return the tag
     */
    @Override
    public String getNetworkTag() {
        return RegisterActivity.class.getName();
    }

    @Override
    public void onProcessData(int action, Response data) {
        // Every reply goes through VerificationUtil.checkResponse before being routed by action.
        VerificationUtil.checkResponse(data, this);
        if (action == ACTION_CAPTCHASMS) {
            // The cast happens only after the instanceof check, so a non-CaptchaBean response
            // reaches the else branch below.
            if (data instanceof CaptchaBean) {
                final CaptchaBean bean = (CaptchaBean) data;
                if (data.isSuccess()) {
                    smsLoadSuccess((CaptchaBean) data);
                } else if ("51001".equals(bean.code)) {
                    smsLoadFailure(bean.msg, bean);
                } else if ("51007".equals(bean.code)) {
                    smsLoadFailure(bean.msg, bean);
                } else {
                    smsLoadFailure(bean.msg, null);
                }
            } else {
                smsLoadFailure(data.getErrorMessage(), null);
            }
        } else if (ACTION_CAPTCHA == action) {
            // On success the reply is cast to CaptchaBean for its image and session id. On failure
            // only the error message is used.
            if (data.isSuccess()) {
                captchaLoadSuccess((CaptchaBean) data);
            } else {
                captchaLoadFailure(data.getErrorMessage(), null);
            }
        } else if (ACTION_REGISTER == action) {
            // A reply that is not a RegisterBean produces only its generic error message. A failed
            // RegisterBean passes an empty message and leaves registerFailure to use the bean's
            // own data.
            if (data instanceof RegisterBean) {
                if (data.isSuccess()) {
                    registerSuccess((RegisterBean) data);
                } else {
                    registerFailure("", (RegisterBean) data);
                }
            } else {
                registerFailure(data.getErrorMessage(), null);
            }
        }
    }

}
