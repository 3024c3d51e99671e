/*
 * Cart requests, one per method, each built on a new ParametersUtils and sent as a GET to the auth
 * gateway, returning the raw response string. getCart, getCartSelected, updateCart and removeCart
 * call setFieldFilter(false) before setParams, while add2Cart, getCartNumber and collectCart keep
 * the default flag. Nothing is stored between calls, so the methods differ only in the param type
 * they accept and that flag.
 */
package com.seldevan.mall.manager.api;

import com.seldevan.mall.manager.param.ParametersUtils;
import com.seldevan.mall.manager.param.ShopParam;
import com.seldevan.mall.manager.param.base.BaseParam;
import com.seldevan.mall.manager.param.cart.CartCollectParam;
import com.seldevan.mall.manager.param.cart.CartParam;
import com.seldevan.mall.manager.param.cart.CartRemoveParam;
import com.seldevan.mall.manager.param.cart.CartSelectParam;
import com.seldevan.mall.manager.param.cart.CartUpdateParam;

public class CartAPI {
    public String getCart(CartParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setFieldFilter(false);
        parametersUtils.setParams(param);

        return parametersUtils.doGet("https://api.example/gateway/app/auth");
    }

    public String getCartSelected(CartSelectParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setFieldFilter(false);
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app/auth");
    }

    /**
     * Takes a ShopParam rather than a cart param type, and goes out as a GET like the rest.
     */
    public String add2Cart(ShopParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app/auth");
    }

    public String updateCart(CartUpdateParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setFieldFilter(false);
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app/auth");
    }

    /**
     * Accepts any BaseParam, so the caller decides what the request carries.
     */
    public String getCartNumber(BaseParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app/auth");
    }

    public String collectCart(CartCollectParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app/auth");
    }

    /**
     * Removal also goes out as a GET, with false passed to setFieldFilter first.
     */
    public String removeCart(CartRemoveParam param) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setFieldFilter(false);
        parametersUtils.setParams(param);
        return parametersUtils.doGet("https://api.example/gateway/app/auth");
    }
}
