/*
 * Runs the two return-mode requests and routes their outcome to the view. A result goes to the
 * matching success callback, and a failure message goes to showErrorTip together with the method
 * string. Each subscription is added to mRxManage.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.bean.usercenter.AfterSaleReturnBean;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class ChooseReturnGoodsModePresenter extends ChooseReturnGoodsModeContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void getReturnGoodsMode(final String method, Map<String, String> inParams) {
        mRxManage.add(mModel.getReturnGoodsMode(method, inParams).subscribe(new RxSubscriber<AfterSaleReturnBean>(mContext) {
            @Override
            protected void _onNext(AfterSaleReturnBean returnBean) {
                mView.getReturnGoodsModeSuccess(returnBean);
            }

            @Override
            protected void _onError(String message) {
                // Both requests share this error path, so passing method lets showErrorTip receive
                // which request failed.
                mView.showErrorTip(method, message);
            }
        }));
    }

    @Override
    public void addReturnGoodsMode(final String method, Map<String, String> inParams) {
        mRxManage.add(mModel.addReturnGoodsMode(method, inParams).subscribe(new RxSubscriber<AfterSaleReturnBean>(mContext) {
            @Override
            protected void _onNext(AfterSaleReturnBean returnBean) {
                mView.addReturnGoodsModeSuccess(returnBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }
}
