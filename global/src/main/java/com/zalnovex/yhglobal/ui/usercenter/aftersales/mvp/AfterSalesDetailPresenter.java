/*
 * Runs the detail request and routes its outcome. The bean goes to the View's
 * getAfterSalesDetailSuccess, and an error message goes to showErrorTip together with the same
 * pos.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.bean.usercenter.AfterSalesDetailBean;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class AfterSalesDetailPresenter extends AfterSalesDetailContract.Presenter {
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void getAfterSalesDetail(final String pos, Map<String, String> map) {
        // pos is final because the anonymous subscriber captures it for showErrorTip; the
        // resulting subscription is kept in mRxManage.
        mRxManage.add(mModel.getAfterSalesDetail(pos, map)
                .subscribe(new RxSubscriber<AfterSalesDetailBean>(mContext) {
                    @Override
                    protected void _onNext(AfterSalesDetailBean mAfterSalesDetailBean) {
                        mView.getAfterSalesDetailSuccess(mAfterSalesDetailBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(pos, message);
                    }
                })
        );
    }
}
