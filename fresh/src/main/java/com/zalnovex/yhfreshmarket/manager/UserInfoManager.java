/*
 * Lazily created singleton holding the signed-in member's id, token and secret copied from a User,
 * plus an optional MemberInfoBean for display fields. isLogin treats the user as logged in
 * whenever Utils.isNull rejects the token. clearUserData resets all four fields. getVersionCode
 * reads the app's own package info.
 */
package com.zalnovex.yhfreshmarket.manager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalnovex.yhfreshmarket.app.MyApplication;
import com.zalnovex.yhfreshmarket.manager.bean.MemberInfoBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.User;
import com.zalnovex.yhfreshmarket.utils.Utils;

/**
 * UserInfoManager 记录用户信息。删除用户时用clearUserData()
 *
 */
public class UserInfoManager {

    private static UserInfoManager mUserInfoManager = null;

    /**
     * Starts empty, so isLogin is false until setUserData stores a token.
     */
    private String mToken = "";
    private long memberId;
    private String mSecretStr;

    private MemberInfoBean memberInfo = null;

    private UserInfoManager() {
        mSecretStr = "";
        mToken = "";
        memberInfo = null;
    }

    public static UserInfoManager getInstance() {
        if (mUserInfoManager == null) {
            mUserInfoManager = new UserInfoManager();
        }
        return mUserInfoManager;
    }

    /**
     * Input that Utils.isNull rejects is ignored and the previous values stay; clearing goes
     * through clearUserData.
     */
    public void setUserData(User ui) {
        if (!Utils.isNull(ui)) {
            memberId = ui.memberId;
            mSecretStr = ui.secret;
            mToken = ui.accessToken;
        }
    }

    /**
     * A null argument is ignored, so only clearUserData can reset memberInfo.
     */
    public void setMemberInfo(MemberInfoBean info) {
        if (info != null) {
            memberInfo = info;
        }
    }

    public void clearUserData() {
        memberId = 0;
        mSecretStr = "";
        mToken = "";
        memberInfo = null;
    }

    public boolean isLogin() {
        return !Utils.isNull(mToken);
    }

    public String getToken() {
        return mToken;
    }
    
  //获取当前应用的versioncode   
    public int  getVersionCode(){   
              // Stays 0 if the package lookup throws NameNotFoundException.
              int versionCode=0;    
              try {   
                           PackageInfo pi = MyApplication. getInstance().getPackageManager().getPackageInfo(MyApplication. getInstance().getPackageName(),   
                                         0);   
                           versionCode = pi.versionCode;   
              } catch (PackageManager.NameNotFoundException e1) {   
                           e1.printStackTrace();   
              }   
              return versionCode;   
    } 

    public String getSecret() {
        return mSecretStr;
    }

    public long getMemberId() {
        return memberId;
    }

    /**
     * Returns "" when no member info or no data is held; getHeadImg uses the same fallback.
     */
    public String getNickName() {
        if(memberInfo!=null && memberInfo.data!=null )
            return memberInfo.data.nickName;
        else
            return "";
    }

    public String getHeadImg() {
        if(memberInfo!=null && memberInfo.data!=null )
            return memberInfo.data.headImg;
        else
            return "";
    }

}
