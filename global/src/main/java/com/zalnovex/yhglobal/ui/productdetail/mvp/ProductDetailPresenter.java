/*
 * Sends each product detail and cart request through the model, checks the response and calls the
 * matching view callback. Each subscription is added to the inherited mRxManage, and each
 * RxSubscriber is built with mContext. When any request fails, the view gets showErrorTip tagged
 * with that request's methodName. That is why every methodName parameter is final: the anonymous
 * subscribers capture it.
 */
package com.zalnovex.yhglobal.ui.productdetail.mvp;

import android.text.TextUtils;

import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.category.AddToCartResultEntity;
import com.zalnovex.yhglobal.bean.product.ProductDetailInfoEntity;
import com.zalnovex.yhglobal.bean.product.ProductImageDescEntity;
import com.zalnovex.yhglobal.bean.product.SpecCheckedStatus;
import com.zalnovex.yhglobal.bean.shoppingcart.CartSimpleCountEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class ProductDetailPresenter extends ProductDetailContract.Presenter {
    @Override
    public void getProductInfoDetail(final String methodName, Map<String, String> params) {
        mRxManage.add(mModel.getProductDetail(methodName, params).subscribe(new RxSubscriber<ProductDetailInfoEntity>(mContext) {
            @Override
            protected void _onNext(ProductDetailInfoEntity productDetailInfoEntity) {
                // TextUtils.isEmpty is true for both null and an empty string. A detail with no
                // product name is therefore reported as an error with a fixed invalid-product
                // message instead of being shown.
                if (!TextUtils.isEmpty(productDetailInfoEntity.productName)) {
                    mView.getProductDetailSuccess(productDetailInfoEntity);
                } else {
                    mView.showErrorTip(methodName, "无效商品");
                }
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(methodName, message);
            }
        }));
    }

    @Override
    public void getProductImageDesc(final String methodName, Map<String, String> params) {
        mRxManage.add(mModel.getProductImageDesc(methodName, params).subscribe(new RxSubscriber<ProductImageDescEntity>(mContext) {
            @Override
            protected void _onNext(ProductImageDescEntity productImageDescEntity) {
                // A missing or empty description is a normal result here, so the view shows its
                // empty page instead of an error tip.
                if (!TextUtils.isEmpty(productImageDescEntity.info)) {
                    mView.getProductImageDescSuccess(productImageDescEntity);
                } else {
                    //展示空描述界面
                    mView.showEmptyDescPage();
                }
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(methodName, message);
            }
        }));
    }

    @Override
    public void addPraise(final String methodName, Map<String, String> params) {
        mRxManage.add(mModel.addPraise(methodName, params).subscribe(new RxSubscriber<BaseSimpleRepEntity>(mContext) {
            @Override
            protected void _onNext(BaseSimpleRepEntity baseSimpleRepEntity) {
                // Success requires data to be non-null and true. If data is null or false, no view
                // method is called, so the view gets neither a success nor an error.
                if (baseSimpleRepEntity.data != null) {
                    if ((Boolean) baseSimpleRepEntity.data) {
                        mView.addPraiseSuccess();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(methodName, message);
            }
        }));
    }

    @Override
    public void canclePraise(final String methodName, Map<String, String> params) {
        mRxManage.add(mModel.canclePraise(methodName, params).subscribe(new RxSubscriber<BaseSimpleRepEntity>(mContext) {
            @Override
            protected void _onNext(BaseSimpleRepEntity baseSimpleRepEntity) {
                // Same rule as addPraise: only non-null, true data reports success, and any other
                // value is ignored without telling the view.
                if (baseSimpleRepEntity.data != null) {
                    if ((Boolean) baseSimpleRepEntity.data) {
                        mView.canclePraiseSucess();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(methodName, message);
            }
        }));
    }

    @Override
    public void getMultiSpecStatus(final String methodName, Map<String, String> params) {
        mRxManage.add(mModel.getMultiSpecStatus(methodName, params).subscribe(new RxSubscriber<SpecCheckedStatus>(mContext) {
            @Override
            protected void _onNext(SpecCheckedStatus specCheckedStatus) {
                // The spec status goes to the view without any check.
                mView.getMultiSpecStatusSucess(specCheckedStatus);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(methodName, message);
            }
        }));
    }

    @Override
    public void commitDirectOrder(final String methodName, Map<String, String> params) {
        mRxManage.add(mModel.commitDirectOrder(methodName, params).subscribe(new RxSubscriber<BaseSimpleRepEntity>(mContext) {
            @Override
            protected void _onNext(BaseSimpleRepEntity baseSimpleRepEntity) {
                // Success requires non-null data and a msg exactly equal to "OK", compared
                // case-sensitively; the data check comes first and short-circuits. Any other reply
                // sends the server's msg through _onError. For example, a reply with data present
                // and msg "FAIL" shows an error tip that reads FAIL.
                if (baseSimpleRepEntity.data != null && baseSimpleRepEntity.msg.equals("OK")) {
                    mView.commitDirectOrderSuccess();
                }else{
                    // Calling _onError here only reuses the error display; it is a plain method
                    // call and does not end the subscription.
                    _onError(baseSimpleRepEntity.msg);
                }
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(methodName, message);
            }
        }));
    }

    @Override
    public void addToCart(final String methodName, Map<String, String> params) {
        mRxManage.add(mModel.addToCart(methodName, params).subscribe(new RxSubscriber<AddToCartResultEntity>(mContext) {
            @Override
            protected void _onNext(AddToCartResultEntity addToCartResultEntity) {
                // The add-to-cart result is passed on without checks, so the view decides how to
                // interpret it.
                mView.addToCartSuccess(addToCartResultEntity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(methodName, message);
            }
        }));
    }

    @Override
    public void getCartSimpleCount(final String methodName, Map<String, String> params) {
        mRxManage.add(mModel.getCartSimpleCount(methodName, params).subscribe(new RxSubscriber<CartSimpleCountEntity>(mContext) {
            @Override
            protected void _onNext(CartSimpleCountEntity entity) {
                // The cart count entity goes straight to the view, just as the add-to-cart result
                // does.
                mView.getCartSimpleCountSucess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(methodName, message);
            }
        }));
    }
}
