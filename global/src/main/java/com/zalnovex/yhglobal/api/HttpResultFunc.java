/*
 * Unwraps an HttpResult in an RxJava map step. A success reply yields its data, and any other
 * reply throws ApiException with the message. Codes 0098 and 0099 first reset the stored login
 * state.
 */
package com.zalnovex.yhglobal.api;

import com.zalnovex.yhglobal.common.baseapp.BaseApplication;
import com.zalnovex.yhglobal.db.DBUserManager;
import com.zalnovex.yhglobal.event.MsgLoginOut;
import com.zalnovex.yhglobal.exception.ApiException;
import com.zalnovex.yhglobal.manager.UserInfoManager;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

public class HttpResultFunc<T> implements Func1<HttpResult<T>, T>{

    @Override
    public T call(HttpResult<T> tHttpResult) {
        // Both code and msg must match. A null code or msg throws NullPointerException, not
        // ApiException, and a success can still return null data.
        if (tHttpResult.code.equals("0000") && tHttpResult.msg.equals("OK")) {
            return tHttpResult.data;
        } else {
            if (tHttpResult.code.equals("0098")) {
                //其他地方登录,服务器返回错误提示
                tHttpResult.msg = "\u60a8\u7684\u8d26\u53f7\u5728\u5176\u4ed6\u5730\u65b9\u767b\u9646\u4e86";
                cleanLoginStatus();
            } else if (tHttpResult.code.equals("0099")){
                // 登录状态过期
                tHttpResult.msg = "\u60a8\u7684\u767b\u9646\u72b6\u6001\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55";
                cleanLoginStatus();
            }

            throw new ApiException(tHttpResult.msg);
        }
    }

    /**
     * Clears the database user, then the in-memory user data, then posts MsgLoginOut. A database
     * failure is only printed, so the later steps still run.
     */
    private void cleanLoginStatus() {
        try {
            DBUserManager.clearUser(BaseApplication.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserInfoManager.getInstance().clearUserData();
        EventBus.getDefault().post(new MsgLoginOut());
    }
}
