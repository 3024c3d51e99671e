/*
 * Runs each category request by subscribing to the matching model Observable and adding the
 * subscription to mRxManage. It uses mModel, mView and mContext inherited from BasePresenter. On
 * success, the emitted entity goes to the view callback of the same name. On failure, the error
 * message goes to showErrorTip together with the action string. commitDirectOrder also checks the
 * response body before it reports success.
 */
package com.zalnovex.yhglobal.ui.product.category.mvp.presenter;

import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.category.AddToCartResultEntity;
import com.zalnovex.yhglobal.bean.category.CategoryListEntity;
import com.zalnovex.yhglobal.bean.category.CategoryProductEntity;
import com.zalnovex.yhglobal.bean.category.FacetEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;
import com.zalnovex.yhglobal.ui.product.category.mvp.CategoryContract;

import java.util.Map;

public class CateGoryPresenter extends CategoryContract.Presenter {
    @Override
    public void search(final String action, Map<String, String> requestParams) {
        // action is final so the anonymous RxSubscriber can pass it to showErrorTip. The request
        // map is only handed to the model, so it needs no final.
        mRxManage.add(mModel.search(action,requestParams).subscribe(new RxSubscriber<CategoryProductEntity>(mContext) {
            @Override
            protected void _onNext(CategoryProductEntity categoryProductEntity) {
                mView.searchSuccess(categoryProductEntity);
            }

            @Override
            protected void _onError(String message) {
                // The action goes with the message, so the view can tell which of its requests
                // failed from this one shared error callback.
                mView.showErrorTip(action,message);
            }
        }));
    }

    @Override
    public void getCategory(final String action, Map<String, String> requestParams) {
        mRxManage.add(mModel.getCategory(action,requestParams).subscribe(new RxSubscriber<CategoryListEntity>(mContext) {
            @Override
            protected void _onNext(CategoryListEntity categoryListEntity) {
                mView.getCategorySuccess(categoryListEntity);
            }

            @Override
            protected void _onError(String message) {
                // Errors from the category list follow the same path as search errors, keyed by
                // their own action.
                mView.showErrorTip(action,message);
            }
        }));
    }

    @Override
    public void addToCart(final String action, Map<String, String> requestParams) {
        mRxManage.add(mModel.addToCart(action,requestParams).subscribe(new RxSubscriber<AddToCartResultEntity>(mContext) {
            @Override
            protected void _onNext(AddToCartResultEntity addToCartResultEntity) {
                mView.addToCartSuccess(addToCartResultEntity);
            }

            @Override
            protected void _onError(String message) {
                // A failed add to cart reports no cart result to the view, only the action and
                // message.
                mView.showErrorTip(action,message);
            }
        }));
    }

    @Override
    public void getFacet(final String action, Map<String, String> requestParams) {
        mRxManage.add(mModel.getFacet(action,requestParams).subscribe(new RxSubscriber<FacetEntity>(mContext) {
            @Override
            protected void _onNext(FacetEntity facetEntity) {
                mView.getFacetSuccess(facetEntity);
            }

            @Override
            protected void _onError(String message) {
                // Facet errors are reported with the facet action, so the view can tell them apart
                // from a search failure.
                mView.showErrorTip(action,message);
            }
        }));
    }

    @Override
    public void commitDirectOrder(final String action, Map<String, String> requestParams) {
        mRxManage.add(mModel.commitDirectOrder(action, requestParams)
                .subscribe(new RxSubscriber<BaseSimpleRepEntity>(mContext) {
                    @Override
                    protected void _onNext(BaseSimpleRepEntity baseSimpleRepEntity) {
                        // A response counts as a success only when data is non-null and msg equals
                        // "OK" exactly; for example, a response with data and msg "ok" goes to the
                        // else branch.
                        if(baseSimpleRepEntity.data != null
                                && baseSimpleRepEntity.msg.equals("OK")){

                            mView.commitDirectOrderSuccess();

                        }else{
                            // An unsuccessful body is sent through _onError with the server's msg,
                            // so the view gets it the same way as a request that failed outright.
                            _onError(baseSimpleRepEntity.msg);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Both outright failures and rejected bodies from the branch above reach
                        // the view here.
                        mView.showErrorTip(action,message);
                    }
                }));
    }
}
