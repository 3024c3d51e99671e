/*
 * Declares the success callbacks a view receives for the cart actions: one for an add-to-cart
 * result and one for the cart count.
 */
package com.zalnovex.yhglobal.ui.productdetail.mvp;

import com.zalnovex.yhglobal.bean.category.AddToCartResultEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.CartSimpleCountEntity;
import com.zalnovex.yhglobal.common.baseview.BaseView;

public interface BaseCartView extends BaseView {
    void addToCartSuccess(AddToCartResultEntity addToCartResultEntity);

    void getCartSimpleCountSucess(CartSimpleCountEntity cartSimpleCountEntity);
}
