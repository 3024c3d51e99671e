/*
 * Creates cart post tasks: changing a line's quantity, adding to the cart from a list or a detail
 * page, buying now, and fetching the full or simple cart. Most methods build a small JSON body
 * carrying source "android" and pass it with a method name and a response class to
 * NetApi.getPostNetTask. Full cart reads and quantity changes become Cart, while add-to-cart and
 * simple cart become SimplenessCart.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.manager.bean.cart.Cart;
import com.zalnovex.yhfreshmarket.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

/**
 * Description: 购物车Presenter
 */

public class CartPresenter {


    /**
     * 改变商品数量和减少
     *
     * @param cmdId
     * @param productId
     * @param count
     * @return
     */
    public static NetTask getIncreaseAndDecreaseTask(String cmdId, Long productId, int count) {
        JsonObject js = new JsonObject();
        // Gson's JsonObject holds one member per name, so the Long written next under the same key
        // replaces cmdId. The body that is sent holds productId, quantity and source.
        js.addProperty("productId", cmdId);
        js.addProperty("productId", productId);
        js.addProperty("quantity", count);
        js.addProperty("source", "android");
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN),
                js.toString(), "zalnovex.mobile.global.trade.cart.update", Cart.class);
    }

    /**
     * 加入购物车
     *
     * @param productId 商品id
     * @param count     商品数量
     * @return NetTask对象
     */
    public static NetTask getAdd2CartTask(String productId, int count) {
        // Delegates with isFromList false, so the request carries addSource "0".
        return getAdd2CartTask(false, productId, count);
    }

    /**
     * 购物车列表
     *
     * @return NetTask对象
     */
    public static NetTask getCartsTask() {
        JsonObject js = new JsonObject();
        js.addProperty("source", "android");
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN),
                js.toString(), "zalnovex.mobile.global.trade.cart.get", Cart.class);
    }

    /**
     * Sends the same {"source":"android"} body as getCartsTask but calls the simplecart method and
     * parses the reply into SimplenessCart.
     */
    public static NetTask getSimplecartCartTask() {

        JsonObject js = new JsonObject();
        js.addProperty("source", "android");
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN),
                js.toString(), "zalnovex.mobile.global.trade.cart.simplecart.get", SimplenessCart.class);
    }

    /**
     * 加入购物车NetTask
     *
     * @param isFromList true代表从列表直接点“+”即加入购物车
     * @param productId  商品id
     * @param count      商品数量
     * @return NetTask对象
     */
    public static NetTask getAdd2CartTask(boolean isFromList, String productId, int count) {
        JsonObject json = new JsonObject();
        json.addProperty("productId", productId);
        json.addProperty("quantity", count);
        json.addProperty("source", "android");
        // 从列表页面加入购物车
        json.addProperty("addSource", isFromList ? "1" : "0");
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN),
                json.toString(),
                "zalnovex.mobile.global.trade.cart.add", SimplenessCart.class);
    }

    /**
     * Uses the same body as add-to-cart without addSource, sent to the direct-add method, and
     * reads the reply only as ResponseBean.
     */
    public static NetTask getBuynowTask(String productId, int count) {
        JsonObject js = new JsonObject();
        js.addProperty("productId", productId);
        js.addProperty("quantity", count);
        js.addProperty("source", "android");
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN),
                js.toString(), "zalnovex.mobile.global.trade.cart.direct.add", ResponseBean.class);
    }

    /**
     * 购物车列表
     *
     * @return NetTask对象
     */
    public static NetTask getCartListTask(String params, String method) {
        // The caller supplies both the JSON body and the method name; only the response class Cart
        // is fixed here.
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN),
                params, method, Cart.class);
    }
}
