/*
 * Keeps the signed-in user's credentials and profile in memory as a process-wide singleton.
 * setUserData fills the account id, token and secret from a User, and setUserInfoData holds the
 * member profile. The getters fall back to empty, zero, false or null when no profile is loaded.
 * clearUserData logs the user out: it wipes both sets of data, the stored user record and the
 * third-party login state, and marks the cart count as stale.
 */
package com.seldevan.mall.manager.user;

import android.content.Context;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.api.TencentLoginApi;
import com.seldevan.mall.manager.bean.user.User;
import com.seldevan.mall.manager.bean.user.UserInfo;
import com.seldevan.mall.manager.cartcount.CartCountManager;
import com.seldevan.mall.manager.db.DBUserManager;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;

public class UserInfoManager {
    private static UserInfoManager    mUserInfoManager        = null;
    private Context                   mContext                = null;

    public int                        requestBalance          = 0;                                                                        //判断用户余额是否是需要更新的
    // 用户信息
    private UserInfo.MemberInfoData   mUserInfoData           = null;
    /**
     * 账户AccountId
     */
    private String                    mAcountId               = "";
    /**
     * 登录凭证Token
     */
    private String                    mToken                  = "";
    /**
     * 安全校验字符串 Secret
     */
    private String                    mSecretStr              = "";

    private UserInfoManager(Context context) {
        mContext = context;
    }

    /**
     * Not synchronized. The context from the first call is kept for database and preference
     * access.
     */
    public static UserInfoManager getInstance(Context context) {
        if (null == mUserInfoManager) {
            mUserInfoManager = new UserInfoManager(context);
        }

        return mUserInfoManager;
    }

    public void clearUserData() {
        requestBalance = 0;
        mAcountId = "";
        mSecretStr = "";
        mToken = "";
        try {
            // A failure while clearing the stored user is reported, and the remaining logout steps
            // still run.
            DBUserManager.clearUser(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().report(e, null);
        }

        mUserInfoData = null;
        // The cart count belonged to the previous user, so it is flagged for reload.
        CartCountManager.getInstance(mContext).setCartDataChange(true);
        // 清除qq登录信息
        TencentLoginApi.saveTencentLoginInfo(mContext, "", "", "");
        PreferencesUtils.putBoolean(mContext, "login_3rd", false);
    }

    public void clearUserInfoData() {
        mUserInfoData = null;
    }

    public String getAcountId() {
        return mAcountId;
    }

    /**
     * Returns an empty string when no profile is loaded, whereas getUserPhoneNumber returns null
     * in the same case.
     */
    public String getMobile() {
        if (null != mUserInfoData) {
            return mUserInfoData.mobile;
        } else {
            return "";
        }

    }

    public String getSecret() {
        return mSecretStr;
    }

    /**
     * Sex is parsed from the profile's string. "1" yields 1, while a missing profile, an empty
     * value or text such as "abc" yields 0; the last case also reports the exception.
     */
    public int getSex() {
        int sex = 0;
        if (null != mUserInfoData) {
            try {
                if (!Utils.isEmpty(mUserInfoData.sex)) {
                    sex = Integer.parseInt(mUserInfoData.sex);
                }
            } catch (Exception e) {
                CrashReporter.getInstance().report(e, null);
            }
        }

        return sex;
    }

    public String getToken() {
        return mToken;
    }

    public UserInfo.MemberInfoData getUserInfoData() {
        return mUserInfoData;
    }

    public String getUserName() {
        return null != mUserInfoData ? mUserInfoData.name : null;
    }

    public String getUserPhoneNumber() {
        return null != mUserInfoData ? mUserInfoData.mobile : null;
    }

    public boolean hasPayPassWord() {
        return null != mUserInfoData ? mUserInfoData.payPass : false;
    }

    public boolean hasUserPhoneNumber() {
        // A number needs at least two characters to count, so a one-character mobile reports
        // false.
        return null != mUserInfoData && null != mUserInfoData.mobile && mUserInfoData.mobile.length() > 1;
    }

    public boolean isLogin() {
        // Login state rests on the token alone, not on whether a profile is loaded.
        return !Utils.isNull(mToken);
    }

    public boolean isPayPass() {
        return (null == mUserInfoData) ? false : mUserInfoData.payPass;
    }

    public boolean isSiebel() {
        return (null == mUserInfoData) ? false : mUserInfoData.isSiebel;
    }

    public void setPayPassSuccess() {
        // Without a loaded profile this does nothing. The flag is set only in memory.
        if (mUserInfoData != null) {
            mUserInfoData.payPass = true;
        }
    }

    public void setUserData(User user) {
        // A null user leaves the previous credentials in place.
        if (!Utils.isNull(user)) {
            mAcountId = user.getAccountId();
            mSecretStr = user.getSecret();
            mToken = user.getToken();
        }
    }

    public void setUserInfoData(UserInfo.MemberInfoData data) {
        mUserInfoData = data;
    }

}
