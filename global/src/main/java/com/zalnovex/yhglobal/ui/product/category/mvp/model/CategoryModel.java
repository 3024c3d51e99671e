/*
 * Wraps the five category screen requests as Observables for the presenter to subscribe to. Each
 * method passes the action and parameter map to the default API service and composes the shared
 * io_main scheduler transformer. search, addToCart and getFacet first map the response through
 * HttpResultFunc into their entity. getCategory and commitDirectOrder return the service's entity
 * as it arrives.
 */
package com.zalnovex.yhglobal.ui.product.category.mvp.model;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.category.AddToCartResultEntity;
import com.zalnovex.yhglobal.bean.category.CategoryListEntity;
import com.zalnovex.yhglobal.bean.category.CategoryProductEntity;
import com.zalnovex.yhglobal.bean.category.FacetEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;
import com.zalnovex.yhglobal.ui.product.category.mvp.CategoryContract;

import java.util.Map;

import rx.Observable;

public class CategoryModel implements CategoryContract.Model {
    @Override
    public Observable<CategoryProductEntity> search(String action, Map<String, String> requestParams) {
        // HttpResultFunc turns the service response into a CategoryProductEntity before the
        // scheduler transformer is applied.
        return Api.getDefaultService().search(action, requestParams)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.<CategoryProductEntity>io_main());
    }

    @Override
    public Observable<CategoryListEntity> getCategory(String action, Map<String, String> requestParams) {
        // There is no HttpResultFunc step here, so the CategoryListEntity reaches the subscriber
        // as the service returned it.
        return Api.getDefaultService()
                .getCategory(action,requestParams)
                .compose(RxSchedulers.<CategoryListEntity>io_main());
    }

    @Override
    public Observable<AddToCartResultEntity> addToCart(String action, Map<String, String> requestParams) {
        // The service method is spelled addTocart, and its result goes through HttpResultFunc like
        // search.
        return Api.getDefaultService()
                .addTocart(action,requestParams)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.<AddToCartResultEntity>io_main());
    }

    @Override
    public Observable<FacetEntity> getFacet(String action, Map<String, String> requestParams) {
        return Api.getDefaultService()
                .getFacet(action,requestParams)
                .map(new HttpResultFunc<FacetEntity>())
                .compose(RxSchedulers.<FacetEntity>io_main());
    }

    @Override
    public Observable<BaseSimpleRepEntity> commitDirectOrder(String action, Map<String, String> requestParams) {
        // The generic getSimpleResponse endpoint is used, and action picks the call. Nothing is
        // mapped, so the presenter has to inspect the data and msg of the BaseSimpleRepEntity
        // itself.
        return Api.getDefaultService()
                .getSimpleResponse(action,requestParams)
                .compose(RxSchedulers.<BaseSimpleRepEntity>io_main());
    }
}
