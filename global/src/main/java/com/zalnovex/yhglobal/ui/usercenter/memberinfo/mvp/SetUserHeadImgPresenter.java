/*
 * Subscribes to the model's head-image Observable and keeps the subscription in mRxManage. It then
 * sends the entity to the view on success, or the error message to showErrorTip on failure.
 */
package com.zalnovex.yhglobal.ui.usercenter.memberinfo.mvp;

import com.zalnovex.yhglobal.bean.usercenter.SetUserHeadimgEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class SetUserHeadImgPresenter extends SetUserHeadImgContract.Presenter {
    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void setUserHeadimg(final String url, Map<String, String> requestParams) {
        mRxManage.add(mModel.setUserHeadimg(url, requestParams)
                .subscribe(new RxSubscriber<SetUserHeadimgEntity>(mContext) {
                    @Override
                    protected void _onNext(SetUserHeadimgEntity mSetUserHeadimgEntity) {
                        mView.setUserHeadimgSuccess(mSetUserHeadimgEntity);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The url passed in doubles as the error tag. This is why the parameter is
                        // final: the anonymous subscriber reads it later.
                        mView.showErrorTip(url, message);
                    }
                }));
    }
}
