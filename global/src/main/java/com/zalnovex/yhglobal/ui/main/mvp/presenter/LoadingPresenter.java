/*
 * Runs the loading screen's requests: system parameters, the bizarea list, getBizareaTUIJIAN and
 * the patch info. Each one subscribes to the matching model Observable and routes its result to a
 * view callback. All subscriptions go into mRxManage. The calls are independent of one another, so
 * any order among them is up to the view. Only the patch request has a second failure callback
 * besides the shared showErrorTip.
 */
package com.zalnovex.yhglobal.ui.main.mvp.presenter;

import com.zalnovex.yhglobal.bean.main.SystemParamsEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.BizareaEntity;
import com.zalnovex.yhglobal.bean.loading.PatchEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;
import com.zalnovex.yhglobal.ui.main.mvp.LoadingContract;

import java.util.Map;

/** Results go to the view's callbacks; failures to showErrorTip with the method that failed. */
public class LoadingPresenter extends LoadingContract.Presenter {
    @Override
    public void getSystemParams(final String method, Map<String, String> params) {
        mRxManage.add(mModel.getSystemParams(method, params).subscribe(new RxSubscriber<SystemParamsEntity>(mContext) {
            @Override
            protected void _onNext(SystemParamsEntity entity) {
                mView.getSystemParamsSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }

    @Override
    public void getBizareaList(final String method, Map<String, String> params) {
        // getBizareaList and getBizareaTUIJIAN both yield a BizareaEntity, so the view tells them
        // apart only by which success callback is called.
        mRxManage.add(mModel.getBizareaList(method, params).subscribe(new RxSubscriber<BizareaEntity>(mContext) {
            @Override
            protected void _onNext(BizareaEntity entity) {
                mView.getBizareaListSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }

    @Override
    public void getBizareaTUIJIAN(final String method, Map<String, String> params) {
        mRxManage.add(mModel.getBizareaTUIJIAN(method, params).subscribe(new RxSubscriber<BizareaEntity>(mContext) {
            @Override
            protected void _onNext(BizareaEntity entity) {
                mView.getBizareaTUIJIANSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }

    @Override
    public void getPatchInfo(final String method, Map<String, String> params) {
        mRxManage.add(mModel.getPatchInfo(method, params).subscribe(new RxSubscriber<PatchEntity>(mContext) {
            @Override
            protected void _onNext(PatchEntity entity) {
                mView.getPatchInfoSucess(entity);
            }

            @Override
            protected void _onError(String message) {
                // A patch failure reaches the view twice: first the general tip tagged with the
                // method, then getPatchInfoError, so the view can react to it apart from other
                // errors.
                mView.showErrorTip(method, message);
                mView.getPatchInfoError(message);
            }
        }));
    }
}
