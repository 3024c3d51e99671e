/*
 * Groups the model, view and presenter contracts for the product detail screen. Each extends its
 * cart counterpart, so the same screen also handles adding to the cart and cart counts. The model
 * returns an Observable for each request, the presenter's abstract methods match those requests
 * one to one, and the view gets a success callback for each request. Every request is identified
 * by a method name string plus a map of string parameters.
 */
package com.zalnovex.yhglobal.ui.productdetail.mvp;

import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.product.ProductDetailInfoEntity;
import com.zalnovex.yhglobal.bean.product.ProductImageDescEntity;
import com.zalnovex.yhglobal.bean.product.SpecCheckedStatus;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;

import java.util.Map;

import rx.Observable;

public interface ProductDetailContract {
    /**
     * Praise, cancel praise and direct order return the generic BaseSimpleRepEntity, while the
     * other requests return typed entities.
     */
    interface Model extends BaseCartModel {
        Observable<ProductDetailInfoEntity> getProductDetail(String methodName, Map<String, String> params);

        Observable<ProductImageDescEntity> getProductImageDesc(String methodName, Map<String, String> params);

        Observable<BaseSimpleRepEntity> addPraise(String methodName, Map<String, String> params);

        Observable<BaseSimpleRepEntity> canclePraise(String methodName, Map<String, String> params);

        Observable<SpecCheckedStatus> getMultiSpecStatus(String methodName, Map<String, String> params);

        Observable<BaseSimpleRepEntity> commitDirectOrder(String methodName, Map<String, String> params);
    }

    /**
     * showEmptyDescPage is the no-content result of the image description request and is separate
     * from the inherited error tip that the presenter uses for failures.
     */
    interface View extends BaseCartView {
        void getProductDetailSuccess(ProductDetailInfoEntity productDetailInfo);

        void getProductImageDescSuccess(ProductImageDescEntity productImageDescEntity);

        void showEmptyDescPage();

        void addPraiseSuccess();

        void canclePraiseSucess();

        void getMultiSpecStatusSucess(SpecCheckedStatus specCheckedStatus);

        void commitDirectOrderSuccess();
    }

    /**
     * Passes View and Model as BasePresenter's type arguments and takes addToCart and
     * getCartSimpleCount from BaseCartPresenter, so a concrete subclass implements all eight
     * request methods.
     */
    abstract class Presenter extends BasePresenter<View, Model> implements BaseCartPresenter {

        public abstract void getProductInfoDetail(String methodName, Map<String, String> params);

        public abstract void getProductImageDesc(String methodName, Map<String, String> params);

        public abstract void addPraise(String methodName, Map<String, String> params);

        public abstract void canclePraise(String methodName, Map<String, String> params);

        public abstract void getMultiSpecStatus(String methodName, Map<String, String> params);

        public abstract void commitDirectOrder(String methodName, Map<String, String> params);

    }
}
