/*
 * Builds the new-product recommendation list task, where the caller chooses only the page.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.NewGoodsListBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

public class NewGoodsPresenter {

    /**
     * 获取新品推荐列表，每页20条
     *
     * @param pageIndex
     * @return
     */
    public static NetTask getNewGoodsNetTask(int pageIndex) {
        JsonObject js = new JsonObject();
        js.addProperty("pageIndex", pageIndex);
        // Page size is fixed at 20, so pageIndex 2 sends {"pageIndex":2,"pageSize":20}. A
        // different page length means changing this constant.
        js.addProperty("pageSize", 20);
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), js.toString(), "zalnovex.mobile.global.index.newRecommendProduct.get", NewGoodsListBean.class);
    }
}
