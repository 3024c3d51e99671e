/*
 * Declares the cart requests a model must supply: adding to the cart and fetching a cart count.
 * Each request is named by a method string, takes string parameters and is returned as an
 * Observable.
 */
package com.zalnovex.yhglobal.ui.productdetail.mvp;

import com.zalnovex.yhglobal.bean.category.AddToCartResultEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.CartSimpleCountEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;

import java.util.Map;

import rx.Observable;

public interface BaseCartModel extends BaseModel {
    Observable<AddToCartResultEntity> addToCart(String methodName, Map<String, String> params);

    Observable<CartSimpleCountEntity> getCartSimpleCount(String methodName, Map<String, String> params);
}
