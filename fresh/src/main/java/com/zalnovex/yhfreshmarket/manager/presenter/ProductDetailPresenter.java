/*
 * Builds the request tasks behind a product page: the detail query, a one-unit direct cart add and
 * a spec lookup. Each method assembles a Gson JSON body, resolves the endpoint through URLs.getURL
 * and passes the body, method name and response bean class to NetApi.getPostNetTask, leaving the
 * caller to run the returned NetTask.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import android.content.Context;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.CityManager;
import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.manager.bean.product.ProductDetail;
import com.zalnovex.yhfreshmarket.manager.bean.product.goods.GlobalSimpleGoodsDetail;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.google.gson.JsonObject;

public class ProductDetailPresenter {

    public static NetTask getProductDetailNetTask(Context cxt, String productId, String goodsId, String productBn, String productBarCode) {
        JsonObject js = new JsonObject();
        // Only one identifier is sent. productId wins, and goodsId is used only when
        // Utils.isNull(productId) holds; e.g. productId null and goodsId "g1" yield a query with
        // goodsId "g1" and no productId key.
        if (Utils.isNull(productId))
            js.addProperty("goodsId", goodsId);
        else
            js.addProperty("productId", productId);
        // Region codes are read from CityManager when the body is built, so the query carries the
        // location selected at that moment, not when the task later runs.
        js.addProperty("provine", CityManager.getInstance().getProvinceCode());
        js.addProperty("city", CityManager.getInstance().getCityCode());
        js.addProperty("township", CityManager.getInstance().getAreaCode());
        js.addProperty("street", CityManager.getInstance().getStreetCode());
        js.addProperty("bn", productBn);
        js.addProperty("barCode", productBarCode);
        js.addProperty("commentPageSize", 5);
        JsonObject json = new JsonObject();
        // The fields are wrapped under a "query" key, unlike the flat bodies the other two methods
        // send.
        json.add("query", js);
        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, json.toString(),
                "zalnovex.mobile.global.goods.detailInfo.get", ProductDetail.class);

    }

    //添加商品到购物车
    public static NetTask getAddDirectProductNetTask(String productId, String goodsId) {
        JsonObject json = new JsonObject();
        json.addProperty("productId", productId);
        json.addProperty("quantity", 1);


        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, json.toString(),
                "zalnovex.mobile.global.trade.cart.direct.add", ResponseBean.class);
    }

    /**
     * @param specQueryStr 查询条件
     */
    public static NetTask getProductSpecNetTask(String goodsId, String specQueryStr) {
        JsonObject js = new JsonObject();
        js.addProperty("goodsId", goodsId);
        js.addProperty("filterText", specQueryStr);

        String url = URLs.getURL(URLs.API_USER_LOGIN);
        return NetApi.getPostNetTask(url, js.toString(),
                "zalnovex.mobile.global.goods.simpleInfo.getWithSpec", GlobalSimpleGoodsDetail.class);

    }
}
