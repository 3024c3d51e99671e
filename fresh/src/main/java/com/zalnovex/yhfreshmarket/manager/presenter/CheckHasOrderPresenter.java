/*
 * Builds one post task that asks whether there is an order for a given goods id.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.CheckHasOrderBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

/**
 * Description: 查看是否有该商品的订单
 */

public class CheckHasOrderPresenter {

    public static NetTask getCheckHasOrderNetTask(String goodsId) {
        JsonObject js = new JsonObject();
        // The id is sent as given under goodsId, so "1001" gives {"goodsId":"1001"}, and the reply
        // is parsed into CheckHasOrderBean.
        js.addProperty("goodsId", goodsId);
        String params = js.toString();
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN),
                params,
                "zalnovex.mobile.global.member.product.hasOrderForGoods", CheckHasOrderBean.class);
    }
}
