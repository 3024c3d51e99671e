package com.zalnovex.yhfreshmarket.ui.iview;

import com.zalnovex.yhfreshmarket.manager.bean.usercenter.User;

/**
 * @category 抽象登陆登出同步View接口
 */
public interface ILoginView {
    /** 登陆成功  */
    public void loginSuccess(User login);
    
    /** 登陆失败 */
    public void loginFailure(String message, boolean isNetworkError);
}
