/*
 * Defines the three roles of the cart-detail screen. The Presenter receives calls that carry an
 * API method name and a parameter map and hands them to the Model. The Model returns RxJava
 * Observables of cart entities, and the results go back to the screen through the View callbacks.
 * Presenter is typed on View and Model through BasePresenter, so it needs both before any request.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.mvp;

import com.zalnovex.yhglobal.bean.shoppingcart.CartCheckEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.CartSimpleCountEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.ShoppingCartEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface CartDetailContract {

    /**
     * Callbacks the presenter invokes; showEmptyCartInfo is the fallback when a cart response has
     * no groups.
     */
    interface View extends BaseView {

        void getCartDetailSuccess(ShoppingCartEntity shoppingCartEntity);

        void updateCartSuccess(ShoppingCartEntity shoppingCartEntity);

        void removeCartSucess(ShoppingCartEntity shoppingCartEntity);

        void checkCartValidateSucess(CartCheckEntity cartCheckEntity);

        void getCartSimpleCountSucess(CartSimpleCountEntity cartSimpleCountEntity);

        void showEmptyCartInfo();
    }

    /**
     * Each method takes the API method name plus the request parameters and returns an Observable
     * that emits the parsed response entity.
     */
    interface Model extends BaseModel {
        Observable<ShoppingCartEntity> getCartDetail(String method, Map<String, String> param);

        Observable<ShoppingCartEntity> updateCartCount(String method, Map<String, String> param);

        Observable<ShoppingCartEntity> removeCartProduct(String method, Map<String, String> param);

        Observable<CartCheckEntity> checkCartValidateProduct(String method, Map<String, String> param);

        Observable<CartSimpleCountEntity> getCartSimpleCount(String method, Map<String, String> param);
    }

    /**
     * Entry points for the screen; each starts one request and reports its outcome through View.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCartDetail(String method, Map<String, String> param);

        public abstract void updateCartCount(String method, Map<String, String> param);

        public abstract void removeCartProduct(String method, Map<String, String> param);

        public abstract void checkCartValidateIds(String method, Map<String, String> param);

        public abstract void getCartSimpleCount(String method, Map<String, String> param);
    }
}
