package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldevan.app.base.BaseActivity;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.LoginManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.ui.fragment.SMSLoginView;

/**
 * Login by phone and SMS code (SMSLoginView); leaving tells the LoginManager listeners whether the
 * member is now logged in, under the request code the caller passed as "requestCode".
 */
public class LoginActivity extends BaseActivity {
    private int mRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mRequestCode = getIntent().getIntExtra(LoginManager.REQUESTCODE, 0);
        setTopBarTitle(R.string.login_title);
        setTopBarLeftButton(R.drawable.base_topbar_back, new View.OnClickListener() {
            public void onClick(View v) { backPressed(); }
        });
        setTopBarRightButton(R.string.register_title, new View.OnClickListener() {
            public void onClick(View v) { startActivity(new Intent(LoginActivity.this, RegisterActivity.class)); }
        });
        SMSLoginView login = (SMSLoginView) findViewById(R.id.sms_login_view);
        login.setBaseActivity(this);
        login.initView();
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
