/*
 * Turns each cart request into an Observable. It calls a method on Api.getDefaultService(), maps
 * the raw response through HttpResultFunc to the typed entity, and composes RxSchedulers.io_main()
 * so every chain gets the same shared scheduling. Nothing runs until the presenter subscribes, and
 * the model keeps no state between calls.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.shoppingcart.CartCheckEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.CartSimpleCountEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.ShoppingCartEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class CartDetailModel implements CartDetailContract.Model {
    @Override
    public Observable<ShoppingCartEntity> getCartDetail(String method, Map<String, String> param) {
        return Api.getDefaultService().getMyCartDetail(method, param)
                .map(new HttpResultFunc<ShoppingCartEntity>())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<ShoppingCartEntity> updateCartCount(String method, Map<String, String> param) {
        return Api.getDefaultService().updateCart(method, param)
                .map(new HttpResultFunc<ShoppingCartEntity>())
                .compose(RxSchedulers.io_main());
    }

    /**
     * Uses the same updateCart service call as updateCartCount, so the method name and param
     * supplied by the caller are what distinguish a removal from a count change.
     */
    @Override
    public Observable<ShoppingCartEntity> removeCartProduct(String method, Map<String, String> param) {
        return Api.getDefaultService().updateCart(method, param)
                .map(new HttpResultFunc<ShoppingCartEntity>())
                .compose(RxSchedulers.io_main());
    }

    /**
     * Emits a CartCheckEntity rather than a cart, so the caller gets a validation result instead
     * of an updated cart.
     */
    @Override
    public Observable<CartCheckEntity> checkCartValidateProduct(String method, Map<String, String> param) {
        return Api.getDefaultService().checkValidateCartIds(method, param)
                .map(new HttpResultFunc<CartCheckEntity>())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<CartSimpleCountEntity> getCartSimpleCount(String method, Map<String, String> param) {
        return Api.getDefaultService().getSimpleCartInfo(method, param)
                .map(new HttpResultFunc<CartSimpleCountEntity>())
                .compose(RxSchedulers.io_main());
    }

}
