/*
 * Builds each product detail request on the default API service and returns it as an Observable
 * for the presenter to subscribe to. Typed requests pass through HttpResultFunc, which turns the
 * service response into the declared entity type. Praise, cancel praise and direct order all use
 * the getSimpleResponse endpoint, are told apart only by methodName, and return the
 * BaseSimpleRepEntity wrapper without mapping. Every chain ends with the shared
 * RxSchedulers.io_main transformer.
 */
package com.zalnovex.yhglobal.ui.productdetail.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.category.AddToCartResultEntity;
import com.zalnovex.yhglobal.bean.product.ProductDetailInfoEntity;
import com.zalnovex.yhglobal.bean.product.ProductImageDescEntity;
import com.zalnovex.yhglobal.bean.product.SpecCheckedStatus;
import com.zalnovex.yhglobal.bean.shoppingcart.CartSimpleCountEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class ProductDetailModel implements ProductDetailContract.Model {
    @Override
    public Observable<ProductDetailInfoEntity> getProductDetail(String methodName, Map<String, String> params) {
        return Api.getDefaultService()
                .getProductDetail(methodName, params)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<ProductImageDescEntity> getProductImageDesc(String methodName, Map<String, String> params) {
        return Api.getDefaultService()
                .getProductImageDesc(methodName, params)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main());
    }

    /**
     * This request is not mapped through HttpResultFunc, so the presenter receives the wrapper and
     * checks its data field itself.
     */
    @Override
    public Observable<BaseSimpleRepEntity> addPraise(String methodName, Map<String, String> params) {
        return Api.getDefaultService().getSimpleResponse(methodName, params).compose(RxSchedulers.io_main());
    }

    /**
     * Uses the same endpoint as addPraise; only the methodName the caller passes decides which
     * action is performed.
     */
    @Override
    public Observable<BaseSimpleRepEntity> canclePraise(String methodName, Map<String, String> params) {
        return Api.getDefaultService().getSimpleResponse(methodName, params).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<SpecCheckedStatus> getMultiSpecStatus(String methodName, Map<String, String> params) {
        return Api.getDefaultService()
                .getMultiSpecStatus(methodName, params)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main());
    }

    /**
     * Uses the same endpoint as the praise calls, and the presenter checks both data and msg to
     * decide whether the order succeeded.
     */
    @Override
    public Observable<BaseSimpleRepEntity> commitDirectOrder(String methodName, Map<String, String> params) {
        return Api.getDefaultService().getSimpleResponse(methodName, params).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<AddToCartResultEntity> addToCart(String methodName, Map<String, String> params) {
        return Api.getDefaultService().addTocart(methodName, params).map(new HttpResultFunc<>()).compose(RxSchedulers.io_main());
    }

    /**
     * The cart count comes from the service's getSimpleCartInfo call and is mapped to
     * CartSimpleCountEntity like the other typed requests.
     */
    @Override
    public Observable<CartSimpleCountEntity> getCartSimpleCount(String methodName, Map<String, String> params) {
        return Api.getDefaultService().getSimpleCartInfo(methodName, params).map(new HttpResultFunc<>()).compose(RxSchedulers.io_main());
    }

}
