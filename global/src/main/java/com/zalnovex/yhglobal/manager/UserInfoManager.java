/*
 * Keeps the signed-in user's member id, secret and token in one process-wide singleton.
 * setUserData copies them from a User, clearUserData resets them to 0 and empty strings, and
 * isLogin reports whether both strings are non-empty.
 */
package com.zalnovex.yhglobal.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zalnovex.yhglobal.db.User;
import com.zalnovex.yhglobal.utils.Utils;

/**
 * 用户信息管理器
 */
public class UserInfoManager {

    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static final UserInfoManager ourInstance = new UserInfoManager();

    private long memberId = 0;//用户id
    private String mSecretStr = "";//秘钥
    private String mToken = "";

    private Context mContext;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return ourInstance;
    }

    /**
     * 获取用户id
     *
     * @return 用户id
     */
    public long getMemberId() {
        return memberId;
    }

    /**
     * 获取token
     *
     * @return token
     */
    public String getToken() {
        return mToken;
    }

    /**
     * 获取秘钥
     *
     * @return 秘钥
     */
    public String getSecret() {
        return mSecretStr;
    }

    /**
     * 判断登陆信息是否存在
     *
     * @return 是否存在
     */
    public boolean isLogin() {
        // The member id is not checked; a user with id 0 but both strings set counts as logged in.
        return !TextUtils.isEmpty(mSecretStr) && !TextUtils.isEmpty(mToken);
    }


    /**
     * 设置登录状态
     *
     * @param user 用户
     */
    public void setUserData(User user) {

        // When Utils.isNull reports the user as null, the old values stay in place; only
        // clearUserData resets them.
        if (!Utils.isNull(user)) {
            this.memberId = user.memberId;
            this.mSecretStr = user.secret;
            this.mToken = user.accessToken;
        }
    }

    /**
     * 清除登陆信息
     */
    public void clearUserData() {
        this.memberId = 0;
        this.mSecretStr = "";
        this.mToken = "";
    }

    public void init(Context context) {
        // Only the first call stores anything, and it keeps the application context, so later
        // calls with other contexts have no effect.
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }

    }
}
