package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.user.User;
import com.seldevan.mall.manager.bean.WXCKUser;
import com.seldevan.mall.manager.bean.WXUserInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.WXParam;
import com.seldevan.mall.manager.param.ParametersUtils;
import com.seldevan.mall.utils.JsonUtil;
import com.seldevan.mall.utils.Utils;

import org.json.JSONObject;

/** WeChat login: the OAuth token for a code, whether the WeChat account is bound, and the logins with it. */
public class WXService extends BaseService {
    public static final String APP_ID = "YOUR_WEIXIN_APP_ID", APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    static final String OAUTH_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    /** The WeChat user (openid, token, unionid) for an authorisation code; errcode is set when it failed. */
    public Object getAccessToken(String code) {
        WXParam param = new WXParam();
        param.appid = APP_ID;
        param.secret = APP_SECRET;
        param.code = code;
        param.grant_type = "authorization_code";
        ParametersUtils p = new ParametersUtils(true);
        p.setParams(param);
        WXUserInfo info;
        try {
            info = JsonUtil.parseJsonObj(p.simpleDoGet(OAUTH_URL), WXUserInfo.class);
        } catch (VNullPointerException e) {
            info = null;
        }
        if (info == null) {
            info = new WXUserInfo();
            info.errcode = "-1";
        }
        return info;
    }

    private WXParam param(String method, String openid, String accessToken, String unionid) {
        WXParam param = new WXParam();
        param.openid = openid;
        param.openId = openid;
        param.accessToken = accessToken;
        param.unionId = unionid;
        param.setMethod(method);
        return param;
    }

    /** Whether the WeChat account is bound to a member (data true/false). */
    public Response WXBind(String openid, String accessToken, String unionid) throws VNullPointerException {
        jsonData = ApiUtils.reqGet(param("zalnovex.mobile.mall.login.wx.check", openid, accessToken, unionid));
        return parseJsonData(jsonData, WXCKUser.class);
    }

    /** Logs in with a bound WeChat account: obj is the User. */
    public Object WXlogin(String openid, String accessToken, String unionid) {
        jsonData = ApiUtils.reqGet(param("zalnovex.mobile.mall.login.wx", openid, accessToken, unionid));
        return userResponse(jsonData);
    }

    /** Binds the WeChat account to the member with this phone and password (and the captcha's session and code,
     * when one was asked for) and logs in: obj is the User. */
    public Object WXBindLogin(String loginname, String password, String openid, String accessToken, String unionid,
                              String sessionId, String verifyCode) {
        WXParam param = param("zalnovex.mobile.mall.login.wx.bind", openid, accessToken, unionid);
        param.loginname = loginname;
        param.password = password;
        param.sessionId = sessionId;
        param.captcha = verifyCode;
        jsonData = ApiUtils.reqGet(param);
        return userResponse(jsonData);
    }

    private Response userResponse(String json) {
        Response r = validateMessage(json);
        if (r.isSuccess) {
            try {
                String data = new JSONObject(json).optString("data");
                if (!Utils.isNull(data)) r.obj = JsonUtil.parseJsonObj(data, User.class);
            } catch (Exception e) {
                r.isSuccess = false;
                r.errorMessage = e.toString();
            }
        }
        return r;
    }
}
