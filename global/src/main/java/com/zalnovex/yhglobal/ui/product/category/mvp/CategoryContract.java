package com.zalnovex.yhglobal.ui.product.category.mvp;

import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.category.AddToCartResultEntity;
import com.zalnovex.yhglobal.bean.category.CategoryListEntity;
import com.zalnovex.yhglobal.bean.category.CategoryProductEntity;
import com.zalnovex.yhglobal.bean.category.FacetEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

/**
 * Contract tying the category screen's view, model and presenter together; every request takes an
 * action string plus a map of request parameters, and the same action is passed back to the view
 * on failure.
 */
public interface CategoryContract {

    /**
     * Callbacks the presenter invokes once a request has produced a result; failures go through
     * showErrorTip from BaseView instead.
     */
    public interface View extends BaseView{

        /**
         * 跳转搜索成功
         * @param categoryProductEntity
         */
        void searchSuccess(CategoryProductEntity categoryProductEntity);

        /**
         * 获取分类成功
         * @param categoryListEntity
         */
        void getCategorySuccess(CategoryListEntity categoryListEntity);

        /**
         * 加入购物车成功
         * @param addToCartResultEntity
         */
        void addToCartSuccess(AddToCartResultEntity addToCartResultEntity);

        /**
         * 获取分面搜索成功
         * @param facetEntity
         */
        void getFacetSuccess(FacetEntity facetEntity);

        /**
         * 提交直接拉单订单成功
         */
        void commitDirectOrderSuccess();

    }

    /**
     * Each method returns an Observable that the presenter subscribes to; nothing is sent until
     * that subscription.
     */
    public interface Model extends BaseModel{

        /**
         * 跳转搜索页
         * @param action
         * @param requestParams
         * @return
         */
        Observable<CategoryProductEntity> search(String action, Map<String, String> requestParams);

        /**
         * 获取分类列表
         * @param action
         * @param requestParams
         * @return
         */
        Observable<CategoryListEntity> getCategory(String action, Map<String, String> requestParams);

        /**
         * 加入购物车
         * @param action
         * @param requestParams
         * @return
         */
        Observable<AddToCartResultEntity> addToCart(String action, Map<String, String> requestParams);

        /**
         * 获取分面搜索结果
         * @param action
         * @param requestParams
         * @return
         */
        Observable<FacetEntity> getFacet(String action, Map<String, String> requestParams);

        /**
         * 提交直接拉单的订单数据
         * @param action
         * @param requestParams
         * @return
         */
        Observable<BaseSimpleRepEntity> commitDirectOrder(String action, Map<String, String> requestParams);
    }

    /**
     * Implementations hold the view and model through BasePresenter and must report every failure
     * with the action that started it, so the view can tell which request failed.
     */
    public static abstract class Presenter extends BasePresenter<View,Model> {

        /**
         * 跳转搜索页
         * @param action
         * @param requestParams
         */
        public abstract void search(String action, Map<String, String> requestParams);

        /**
         * 获取分类列表
         * @param action
         * @param requestParams
         */
        public abstract void getCategory(String action, Map<String, String> requestParams);

        /**
         * 加入购物车
         * @param action
         * @param requestParams
         */
        public abstract void addToCart(String action, Map<String, String> requestParams);

        /**
         * 获取分面搜索结果
         * @param action
         * @param requestParams
         */
        public abstract void getFacet(String action, Map<String, String> requestParams);

        /**
         * 提交直接拉单的订单数据
         * @param action
         * @param requestParams
         */
        public abstract void commitDirectOrder(String action, Map<String, String> requestParams);

    }
}
