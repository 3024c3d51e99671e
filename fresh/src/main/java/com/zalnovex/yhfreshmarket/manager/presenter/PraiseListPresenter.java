/*
 * Builds the task listing who praised a product, mapping the reply to PraiseListBean.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.product.goods.PraiseListBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

public class PraiseListPresenter {

    public static NetTask getPraiseListNetTask(Long productId) {
        JsonObject js = new JsonObject();
        // productId is converted to a string, so 77L gives {"productId":"77"}, and a null Long
        // becomes "null" through String.valueOf. The task posts to URLs.getURL("").
        js.addProperty("productId", String.valueOf(productId));
        return NetApi.getPostNetTask(URLs.getURL(""), js.toString(), "zalnovex.mobile.global.goods.detailInfo.praisePerson.get", PraiseListBean.class);
    }


}
