/*
 * Runs the cart requests for the cart screen. Each public method subscribes to an Observable from
 * mModel through an RxSubscriber built with mContext, registers the subscription with mRxManage
 * and forwards the result to mView. Cart responses with a null body or null groups go to
 * showEmptyCartInfo instead of the success callback, while check and count results are passed on
 * as they arrive. Every failure arrives as a message and is shown through showErrorTip tagged with
 * the method name, so the view can tell which request failed.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.mvp;

import com.zalnovex.yhglobal.bean.shoppingcart.CartCheckEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.CartSimpleCountEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.ShoppingCartEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class CartDetailPresenter extends CartDetailContract.Presenter {
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 获取购物车信息
     */
    @Override
    public void getCartDetail(final String method, Map<String, String> param) {
        // The subscription handle is kept in mRxManage rather than discarded.
        mRxManage.add(mModel.getCartDetail(method, param)
                .subscribe(new RxSubscriber<ShoppingCartEntity>(mContext) {
                    @Override
                    protected void _onNext(ShoppingCartEntity shoppingCartEntity) {
                        // Both a null entity and an entity whose groups is null count as an empty
                        // cart, so the view never receives a success callback carrying null
                        // groups.
                        if (shoppingCartEntity != null && shoppingCartEntity.groups != null) {
                            mView.getCartDetailSuccess(shoppingCartEntity);
                        } else {
                            mView.showEmptyCartInfo();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // method is final so this inner class can read it; it tells the view which
                        // request failed.
                        mView.showErrorTip(method, message);
                    }
                }));
    }

    /**
     * 更新购物车选购数量
     */
    @Override
    public void updateCartCount(final String method, Map<String, String> param) {
        mRxManage.add(mModel.updateCartCount(method, param)
                .subscribe(new RxSubscriber<ShoppingCartEntity>(mContext) {
                    @Override
                    protected void _onNext(ShoppingCartEntity shoppingCartEntity) {
                        // Same empty-cart rule as getCartDetail: after a count change that leaves
                        // groups null, the view shows the empty state rather than
                        // updateCartSuccess.
                        if (shoppingCartEntity != null && shoppingCartEntity.groups != null) {
                            mView.updateCartSuccess(shoppingCartEntity);
                        } else {
                            mView.showEmptyCartInfo();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(method, message);
                    }
                }));
    }

    /**
     * 删除购物车商品
     */
    @Override
    public void removeCartProduct(final String method, Map<String, String> param) {
        mRxManage.add(mModel.updateCartCount(method, param)
                .subscribe(new RxSubscriber<ShoppingCartEntity>(mContext) {
                    @Override
                    protected void _onNext(ShoppingCartEntity shoppingCartEntity) {
                        // A removal whose response has null groups ends in showEmptyCartInfo
                        // rather than removeCartSucess.
                        if (shoppingCartEntity != null && shoppingCartEntity.groups != null) {
                            mView.removeCartSucess(shoppingCartEntity);
                        } else {
                            mView.showEmptyCartInfo();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(method, message);
                    }
                }));
    }

    /**
     * 判断购物车商品当前有效性
     */
    @Override
    public void checkCartValidateIds(final String method, Map<String, String> param) {
        mRxManage.add(mModel.checkCartValidateProduct(method, param)
                .subscribe(new RxSubscriber<CartCheckEntity>(mContext) {
                    @Override
                    protected void _onNext(CartCheckEntity cartCheckEntity) {
                        // The entity is handed over without the null and groups checks the cart
                        // methods apply.
                        mView.checkCartValidateSucess(cartCheckEntity);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(method, message);
                    }
                }));
    }

    /**
     * 获取简单购物车数量
     */
    @Override
    public void getCartSimpleCount(final String method, Map<String, String> param) {
        mRxManage.add(mModel.getCartSimpleCount(method, param)
                .subscribe(new RxSubscriber<CartSimpleCountEntity>(mContext) {
                    @Override
                    protected void _onNext(CartSimpleCountEntity cartSimpleCountEntity) {
                        // Passed on unchecked as well, in the same way as the validation result.
                        mView.getCartSimpleCountSucess(cartSimpleCountEntity);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(method, message);
                    }
                }));
    }
}
