/*
 * Drives QQ login through the Tencent SDK and keeps the resulting access token, openid and expiry
 * in preferences under fixed keys. onClickLogin either logs out a still-valid QQAuth session, or
 * restores any stored token onto the Tencent instance and starts a login whose callbacks save the
 * new values and report through the LoginRollBack. setListener must be called before a login
 * finishes, because every callback path calls goBack on that listener. The static getters read the
 * same stored keys without needing an instance.
 */
package com.seldevan.mall.manager.api;

import android.app.Activity;
import android.content.Context;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.utils.PreferencesUtils;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentLoginApi {
    private static final String ACCESS_TOKEN = "access_token";
    private static final String OPEN_ID = "openid";
    private static final String EXPIRES_IN = "expires_in";
    public String mAppid;
    public QQAuth mQQAuth;
    public Context mContext;
    /**
     * Set to true only after a completed login has saved its values, and passed to goBack on every
     * outcome.
     */
    public boolean loginSucceeded = false;
    public LoginRollBack mLoginRollBack;
    private Tencent mTencent;

    /**
     * The context must be an Activity, because onClickLogin casts it to one when it starts the
     * login.
     */
    public TencentLoginApi(Context context) {
        mContext = context;
        mAppid = AppConfig.QQ_APP_ID;
        mQQAuth = QQAuth.createInstance(mAppid, mContext.getApplicationContext());
        mTencent = Tencent.createInstance(mAppid, mContext);
    }

    public static String getAccessToken(Context context) {
        return PreferencesUtils.getString(context, ACCESS_TOKEN);
    }

    public static String getOpenId(Context context) {
        return PreferencesUtils.getString(context, OPEN_ID);
    }

    public static void saveTencentLoginInfo(Context context, String accessToken, String openId, String expiresIn) {
        PreferencesUtils.putString(context, ACCESS_TOKEN, accessToken);
        PreferencesUtils.putString(context, OPEN_ID, openId);
        PreferencesUtils.putString(context, EXPIRES_IN, expiresIn);
    }

    public void loginOut() {
        mQQAuth.logout(mContext);
        // Empty strings overwrite the stored values, so a later onClickLogin finds an empty token
        // and skips restoring it.
        saveTencentLoginInfo(mContext, "", "", "");
    }

    public void onClickLogin() {
        if (!mQQAuth.isSessionValid()) {
            String access_token = PreferencesUtils.getString(mContext,ACCESS_TOKEN);
            String expires_in   = PreferencesUtils.getString(mContext,EXPIRES_IN);
            // Only a non-empty stored token is restored, together with its openid and expiry,
            // before the login starts.
            if(access_token != null && !access_token.isEmpty()) {
                mTencent.setOpenId(PreferencesUtils.getString(mContext,OPEN_ID));
                mTencent.setAccessToken(access_token,expires_in);
            }
            mTencent.login((Activity) mContext, "all", new IUiListener() {
                protected void doComplete(JSONObject values) {
                    try {
                        // optString returns an empty string for a missing key, so absent fields
                        // are saved as empty strings instead of throwing.
                        String accessToken = values.optString(ACCESS_TOKEN);
                        String openId = values.optString(OPEN_ID);
                        String expiresIn = values.optString(EXPIRES_IN);
                        saveTencentLoginInfo(mContext, accessToken, openId, expiresIn);
                        loginSucceeded = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        mLoginRollBack.goBack(loginSucceeded);
                        CrashReporter.getInstance().report(e, null);
                    }
                    mLoginRollBack.goBack(loginSucceeded);
                }

                @Override
                public void onComplete(Object response) {
                    doComplete((JSONObject) response);
                }

                @Override
                public void onCancel() {
                    mLoginRollBack.goBack(loginSucceeded);
                }

                @Override
                public void onError(UiError error) {
                    mLoginRollBack.goBack(loginSucceeded);
                }

            });
        } else {
            // While the session is still valid, the click logs out, and no login or callback
            // follows.
            mQQAuth.logout(mContext);
        }
    }

    public void setListener(LoginRollBack loginRollBack) {
        mLoginRollBack = loginRollBack;
    }

    public interface LoginRollBack {
        public void goBack(boolean loginSucceeded);
    }
}
