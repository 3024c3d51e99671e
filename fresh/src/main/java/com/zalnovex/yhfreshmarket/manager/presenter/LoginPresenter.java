/*
 * Builds the network tasks behind login (loading/ad parameters, password login, captcha image and
 * third-party login) and turns a parsed LoginBean into calls on an ILoginView. Each task factory
 * posts its params string to the same URLs.getURL(URLs.API_USER_LOGIN) address. The factories
 * differ only in method name, reply bean and small extras. handleLoginResult is the second half of
 * the flow: the caller runs a login task, then passes the resulting LoginBean here so the view
 * gets one loginSuccess or loginFailure call.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.CaptchaBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.LoadingAdBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.LoginBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.User;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.zalnovex.yhfreshmarket.ui.iview.ILoginView;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginPresenter {

    /**
     * Of the factories in this class, only this one passes an extra false argument to
     * getPostNetTask, and it maps the reply to LoadingAdBean.
     */
    public static NetTask getAdRequireNetTask(String params) {
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, "zalnovex.mobile.global.sysParamAndLoading.get", LoadingAdBean.class, false);
    }

    public static NetTask getLoginNetTask(String params) {
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, "zalnovex.mobile.global.member.login", LoginBean.class);
    }

    public static NetTask getCaptchaNetTask(String params) {
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, "zalnovex.mobile.global.member.login.getCaptchaImage", CaptchaBean.class);
    }

    /**
     * 第三方登录
     *
     * @param params
     * @param platform
     * @return
     */
    public static NetTask getThirdLoginNetTask(String params, SHARE_MEDIA platform) {
        // Only WEIXIN, QQ and SINA pick a method name. Any other SHARE_MEDIA value leaves method
        // at its initial value, and the task is still built.
        String method = "";
        switch (platform) {
            case WEIXIN:
                method = "zalnovex.mobile.global.member.login.weixin";
                break;
            case QQ:
                method = "zalnovex.mobile.global.member.login.qq";
                break;
            case SINA:
                method = "zalnovex.mobile.global.member.login.sina";
                break;
        }
        // Of the login factories, only this one calls setNetMethod(0) on the task before returning
        // it.
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, method, LoginBean.class).setNetMethod(0);
    }

    /**
     * 处理登录结果;
     *
     * @param login
     */
    public static void handleLoginResult(ILoginView loginview, LoginBean login) {
        // A bean that Utils.isNull rejects ends here with a generic failure and no captcha prompt.
        if (Utils.isNull(login)) {
            loginview.loginFailure("登录失败", false);
            return;
        }
        // "0000" is the success code. A User is filled from the reply data's accessToken, memberId
        // and secret and handed to the view.
        if (login.code.equals("0000")) {
            User user = new User();
            user.accessToken = login.data.accessToken;
            user.memberId = login.data.memberId;
            user.secret = login.data.secret;
            loginview.loginSuccess(user);
        } else if (login.code.equals("52003")) {//账号冻结
            if (login.data != null) {
                loginview.loginFailure(login.msg, login.data.requireCaptcha);
            } else {
                loginview.loginFailure("账号已冻结", false);
            }
        } else if (login.code.equals("52004") || login.code.equals("52008")) {
            if (login.data != null) {
                loginview.loginFailure(login.msg, login.data.requireCaptcha);
            } else {
                loginview.loginFailure("您输入的账号或密码不正确 ，请核对后重新输入。", false);
            }
        } else if (login.code.equals("52006")) {
            if (login.data != null) {
                loginview.loginFailure(login.msg, login.data.requireCaptcha);
            } else {
                loginview.loginFailure("验证码已经失效", false);
            }
        } else if (login.code.equals("52007")) {
            if (login.data != null) {
                loginview.loginFailure(login.msg, login.data.requireCaptcha);
            } else {
                loginview.loginFailure("您输入的验证码有误", false);
            }
        } else if (login.code.equals("52005")) {
            if (login.data != null) {
                loginview.loginFailure(login.msg, login.data.requireCaptcha);
            } else {
                loginview.loginFailure("登录失败", false);
            }
        } else {
            if (login.data != null) {
                loginview.loginFailure(login.msg, login.data.requireCaptcha);
            } else {
                loginview.loginFailure("登录失败", false);
            }
        }
    }
}
