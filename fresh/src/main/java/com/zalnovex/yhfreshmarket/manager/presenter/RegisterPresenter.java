package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.CaptchaBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.LoginBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.RegisterBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.User;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.zalnovex.yhfreshmarket.ui.iview.ILoginView;
import com.zalnovex.yhfreshmarket.utils.Utils;

public class RegisterPresenter {
    /**
     * Each register call posts the caller's prebuilt JSON string. Only the method name and
     * response class change.
     */
    public static NetTask getCaptchaNetTask(String data) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, data,
                "zalnovex.mobile.global.member.register.getCaptchaImage", CaptchaBean.class);
    }

    public static NetTask getCaptchaSmsNetTask(String data) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, data,
                "zalnovex.mobile.global.member.register.sendCaptchaSms", CaptchaBean.class);
    }

    public static NetTask getRegisterNetTask(String data) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, data,
                "zalnovex.mobile.global.member.register.doRegister", RegisterBean.class);
    }

    /**
     * Quick login by SMS. The LoginBean result is meant for handleLoginResult.
     */
    public static NetTask getLoginSMSNetTask(String data) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, data,
                "zalnovex.mobile.global.member.fastlogin", LoginBean.class);
    }

    /**
     * Maps a LoginBean to the view. Success requires code "0000" and non-null data; the user's
     * token, memberId and secret are copied into a new User. The other non-null-data branches all
     * report msg without retry. If data is null and the bean is not null, msg is reported as a
     * failure. A null code throws when equals is called on it.
     */
    public static void handleLoginResult(ILoginView loginview, LoginBean loginBean) {
        if (Utils.isNull(loginBean)) {
            loginview.loginFailure("登录失败", false);
        } else if (loginBean.code.equals("0000")
                && !Utils.isNull(loginBean.data)) {
            User user = new User();
            user.accessToken = (loginBean.data.accessToken);
            user.memberId = loginBean.data.memberId;
            user.secret = (loginBean.data.secret);
            loginview.loginSuccess(user);
        } else if (loginBean.code.equals("51009")
                && !Utils.isNull(loginBean.data)) {
            loginview.loginFailure(loginBean.msg, false);
        } else if (loginBean.code.equals("51008")
                && !Utils.isNull(loginBean.data)) {
            loginview.loginFailure(loginBean.msg, false);
        } else if (loginBean.code.equals("52006")
                && !Utils.isNull(loginBean.data)) {
            loginview.loginFailure(loginBean.msg, false);
        } else {
            loginview.loginFailure(loginBean.msg, false);
        }
    }
}
