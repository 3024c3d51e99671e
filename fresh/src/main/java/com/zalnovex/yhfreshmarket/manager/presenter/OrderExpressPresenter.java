/*
 * Builds a task that posts the caller's params to the order-list method and maps the reply to
 * OrderExpressBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.express.OrderExpressBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

public class OrderExpressPresenter {

    /**
     * 获取物流信息
     * @param params
     * @return
     */
    public static NetTask getOrderListNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        // OrderPresenter.getLoadOrderNetTask posts to this same method name but parses the reply
        // into OrderBean.
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.trade.order.list.get", OrderExpressBean.class);
    }
}
