/*
 * Groups the network tasks an order-detail screen uses: load details, load tracking, confirm
 * receipt, cancel, and re-add items to the cart. Every factory posts the caller's prepared params
 * string to the API_USER_LOGIN address, and the method name selects the operation. All but the
 * tracking task map their reply to OrderDetailBean. Replies to the confirm, cancel and add-to-cart
 * actions are therefore parsed with the detail bean's shape.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.order.OrderDetailBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.order.OrderTrackInfoBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;

public class OrderDetailPresenter {

    /**
     * 获取订单详情
     *
     * @param params
     * @return
     */
    public static NetTask getOrderDetailNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.trade.order.info.get", OrderDetailBean.class);
    }

    /**
     * 获取订单跟踪信息
     *
     * @param params
     * @return
     */
    public static NetTask getOrderTrackInfoNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        // Tracking is the only reply in this class parsed into OrderTrackInfoBean.
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.trade.order.track.get", OrderTrackInfoBean.class);
    }

    /**
     * 确定收货
     *
     * @param params
     * @return
     */
    public static NetTask getConfirmOrderNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.trade.order.markship.success", OrderDetailBean.class);
    }

    /**
     * 取消订单
     *
     * @param params
     * @return
     */
    public static NetTask getCancelOrderNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        // Cancels through trade.order.cancel, whereas OrderPresenter.getCancelOrderNetTask posts
        // to trade.order.delete.
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.trade.order.cancel", OrderDetailBean.class);
    }

    /**
     * 加入购物车
     *
     * @param params
     * @return
     */
    public static NetTask getAddToCartNetTask(String params) {
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        // Posts to the same cart add method as OrderPresenter.getBuyAgainNetTask, but parses into
        // OrderDetailBean.
        return NetApi.getPostNetTask(url, params, "zalnovex.mobile.global.trade.cart.order.add", OrderDetailBean.class);
    }

}
