/*
 * Fetches express details through the model and adds the subscription to mRxManage. It forwards a
 * result to getASExpressInfoSuccess, or an error message to showErrorTip tagged with the method
 * string.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.bean.usercenter.AfterSaleExpressInfoBean;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class ExpressInfoPresenter extends ExpressInfoContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void getASExpressInfoDetail(final String method, Map<String, String> inParams) {
        mRxManage.add(mModel.getASExpressInfoDetail(method, inParams).subscribe(new RxSubscriber<AfterSaleExpressInfoBean>(mContext) {
            @Override
            protected void _onNext(AfterSaleExpressInfoBean mAfterSaleExpressInfoBean) {
                mView.getASExpressInfoSuccess(mAfterSaleExpressInfoBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }
}
