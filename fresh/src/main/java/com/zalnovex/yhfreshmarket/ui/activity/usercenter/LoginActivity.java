/*
 * Logs the member in either through the embedded SMS view or through an account and password form
 * that LoginPresenter posts as JSON. The answer comes back in onProcessData: a LoginBean goes to
 * LoginPresenter.handleLoginResult, and any other response ends in loginFailure. loginSuccess
 * stores the user in the local database and in UserInfoManager, flags the personal data for
 * refresh, starts a cart request and then leaves through backPressed. The back key, the top-bar
 * back button and a successful login all leave through backPressed, which reports the login state
 * to the LoginManager listeners before finish.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldevan.app.base.BaseActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.CartManager;
import com.zalnovex.yhfreshmarket.manager.LoginManager;
import com.zalnovex.yhfreshmarket.manager.PersonalManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.LoginBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.User;
import com.zalnovex.yhfreshmarket.manager.db.DBUserManager;
import com.zalnovex.yhfreshmarket.manager.presenter.LoginPresenter;
import com.zalnovex.yhfreshmarket.ui.fragment.SMSLoginView;
import com.zalnovex.yhfreshmarket.ui.iview.ILoginView;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

/**
 * Login by phone and SMS code (SMSLoginView) or by account and password; a new member registers
 * (RegisterActivity returns "userName"/"pwd", which log in at once). Leaving tells the LoginManager
 * listeners whether the member is now logged in, under the request code the caller passed as "requestCode".
 */
public class LoginActivity extends BaseActivity implements ILoginView {
    /**
     * Both constants are 1, but they are never compared with each other: one tags network
     * requests, the other the register activity result.
     */
    private static final int ACTION_LOGIN = 1, REQUEST_REGISTER = 1;
    private int mRequestCode;
    private EditText etAccount, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This is 0 when the caller gave no request code; it is used only when backPressed hands
        // it back.
        mRequestCode = getIntent().getIntExtra(LoginManager.REQUESTCODE, 0);
        setTopBarTitle(R.string.login_title);
        setTopBarLeftButton(R.drawable.base_topbar_back, new View.OnClickListener() {
            public void onClick(View v) { backPressed(); }
        });
        setTopBarRightButton(R.string.register_title, new View.OnClickListener() {
            public void onClick(View v) { startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), REQUEST_REGISTER); }
        });
        SMSLoginView login = (SMSLoginView) findViewById(R.id.sms_login_view);
        login.setBaseActivity(this);
        login.initView();
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        // The two tab labels switch between the SMS view and the password form.
        findViewById(R.id.tv_login_sms).setOnClickListener(v -> showPasswordForm(false));
        findViewById(R.id.tv_login_pwd).setOnClickListener(v -> showPasswordForm(true));
        findViewById(R.id.btn_login).setOnClickListener(v -> passwordLogin());
    }

    /**
     * Only one form is visible at a time; the active tab label is green and the other is black.
     */
    private void showPasswordForm(boolean pwd) {
        findViewById(R.id.sms_login_view).setVisibility(pwd ? View.GONE : View.VISIBLE);
        findViewById(R.id.pwd_login_form).setVisibility(pwd ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_login_sms)).setTextColor(getResources().getColor(pwd ? R.color.black : R.color.fresh_green));
        ((TextView) findViewById(R.id.tv_login_pwd)).setTextColor(getResources().getColor(pwd ? R.color.fresh_green : R.color.black));
    }

    private void passwordLogin() {
        // The account is trimmed, but the password is sent as typed, spaces included.
        String account = etAccount.getText().toString().trim(), pwd = etPassword.getText().toString();
        if (account.length() == 0 || pwd.length() == 0) {
            // With both fields empty the account hint is shown, because the account is checked
            // first.
            showShortToast(account.length() == 0 ? R.string.login_phone_hint : R.string.login_pwd_hint);
            return;
        }
        JsonObject js = new JsonObject();
        js.addProperty("source", "android");
        js.addProperty("loginName", account);
        js.addProperty("password", pwd);
        connectionWithProgress(ACTION_LOGIN, LoginPresenter.getLoginNetTask(js.toString()));
    }

    @Override
    public void onProcessData(int action, Response data) {
        // The response check runs for every answer, before the action is filtered.
        VerificationUtil.checkResponse(data, this);
        if (action != ACTION_LOGIN) return;
        // Any response that is not a LoginBean ends as a failure, with its error message.
        if (data instanceof LoginBean) LoginPresenter.handleLoginResult(this, (LoginBean) data);
        else loginFailure(data.getErrorMessage(), false);
    }

    @Override
    public void loginSuccess(User user) {
        dismissLodingProgress();
        PersonalManager.getInstance().setUpdateDynamic(true);
        PersonalManager.getInstance().setUpdateUserInfo(true);
        showShortToast(getString(R.string.login_succ));
        // If clearing the stored user fails, the error is only logged and the new user is saved
        // anyway.
        try {
            DBUserManager.clearUser(this); // one row: the session restored at the next start
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        DBUserManager.saveUser(this, user);
        UserInfoManager.getInstance().setUserData(user);
        CartManager.getInstance().startRequestCart();
        backPressed();
    }

    @Override
    public void loginFailure(String message, boolean requireCaptcha) {
        dismissLodingProgress();
        // A null or empty message closes the progress without a toast.
        if (message != null && message.length() > 0) showShortToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a registration that returns RegisterActivity.RESULT_CODE with data logs in; the
        // password form is shown first so the filled fields are visible.
        if (requestCode == REQUEST_REGISTER && resultCode == RegisterActivity.RESULT_CODE && data != null) {
            showPasswordForm(true);
            etAccount.setText(data.getStringExtra("userName"));
            etPassword.setText(data.getStringExtra("pwd"));
            passwordLogin();
        }
    }

    @Override
    public void onBackPressed() { backPressed(); }

    public void backPressed() {
        LoginManager.getInstance().dispatchLoginResultListener(mRequestCode, UserInfoManager.getInstance().isLogin());
        finish();
    }

    @Override
    public String getNetworkTag() { return LoginActivity.class.getName(); }
}
