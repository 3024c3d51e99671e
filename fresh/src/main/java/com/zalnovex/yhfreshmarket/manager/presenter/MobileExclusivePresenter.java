/*
 * Builds the mobile-exclusive goods list task. It packs the sort and paging arguments into a JSON
 * body itself instead of taking a prepared params string.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.MobileExclusiveGoodsListBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

public class MobileExclusivePresenter {

    /**
     * 获取手机专享商品列表
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public static NetTask getMobileExclusiveNetTask(String sortFile, String sortType, int pageIndex, int pageSize) {
        // Keys are sent exactly as spelled here. For example, sortFile "price", sortType "desc",
        // page 1 and size 10 give
        // {"sortFile":"price","sortType":"desc","pageIndex":1,"pageSize":10}.
        JsonObject js = new JsonObject();
        js.addProperty("sortFile", sortFile);
        js.addProperty("sortType", sortType);
        js.addProperty("pageIndex", pageIndex);
        js.addProperty("pageSize", pageSize);
        String params = js.toString();
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, "zalnovex.mobile.global.searchs.sjzx", MobileExclusiveGoodsListBean.class);
    }

}
