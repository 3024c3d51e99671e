package com.zalnovex.yhfreshmarket.ui.iview;

import com.zalnovex.yhfreshmarket.manager.bean.ContactServiceBean;

/**
 * ContactServiceActivity 对应的ViewI
 */
public interface IContactServiceView {
    /** 获取 token 成功 */
    void getTokenSuccess(ContactServiceBean contactServiceBean);
    /** 获取 token 失败 */
    void getTokenFail(String errorMessage);
}
