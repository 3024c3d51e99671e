/*
 * Builds the tasks an order list uses: load orders, confirm receipt, delete an order and buy
 * again. Each posts the caller's params string to the API_USER_LOGIN address. Every reply,
 * including the action results, is mapped to OrderBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.order.OrderBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

public class OrderPresenter {

    /**
     * 获取订单列表
     *
     * @param params
     * @return
     */
    public static NetTask getLoadOrderNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.trade.order.list.get", OrderBean.class);
    }

    /**
     * 确定收货
     *
     * @param params
     * @return
     */
    public static NetTask getConfirmSignNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.trade.order.markship.success", OrderBean.class);
    }

    /**
     * Calls trade.order.delete, while OrderDetailPresenter's cancel factory calls
     * trade.order.cancel.
     */
    public static NetTask getCancelOrderNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.trade.order.delete", OrderBean.class);
    }

    /**
     * Buy-again posts to the same cart add method as OrderDetailPresenter.getAddToCartNetTask.
     */
    public static NetTask getBuyAgainNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.trade.cart.order.add", OrderBean.class);
    }
}
