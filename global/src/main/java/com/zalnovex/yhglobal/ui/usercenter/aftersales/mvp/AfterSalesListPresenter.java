/*
 * Starts list and cancel requests and hands each result to the matching View callback. A list goes
 * to getAfterSalesListSuccess and a cancel response goes to cancelAfterSaleApplySuccess. An error
 * from either request goes to showErrorTip with the pos the call was made with. Each subscription
 * is added to mRxManage, and the two methods share no state in this class.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp;

import com.zalnovex.yhglobal.bean.usercenter.AfterSaleApplyCancelBean;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesListBean;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class AfterSalesListPresenter extends AfterSalesListContract.Presenter {
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void getAfterSalesList(final String pos, Map<String, String> map) {
        // pos is final so that the anonymous subscriber can pass it to showErrorTip.
        mRxManage.add(mModel.getAfterSalesList(pos, map)
                .subscribe(new RxSubscriber<AfterSalesListBean>(mContext) {
                    @Override
                    protected void _onNext(AfterSalesListBean mAfterSalesListBean) {
                        mView.getAfterSalesListSuccess(mAfterSalesListBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(pos, message);
                    }
                })
        );
    }

    @Override
    public void cancelAfterSaleApply(final String pos, Map<String, String> map) {
        // A cancel error reaches the same showErrorTip as a list error, carrying this call's pos.
        mRxManage.add(mModel.cancelAfterSaleApply(pos, map)
                .subscribe(new RxSubscriber<AfterSaleApplyCancelBean>(mContext){
                    @Override
                    protected void _onNext(AfterSaleApplyCancelBean bean) {
                        mView.cancelAfterSaleApplySuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(pos, message);
                    }
                })
        );
    }
}
