/*
 * Serves the search screen. getAutoComplete and getHotSearchKeyword each subscribe to the model's
 * Observable for the given method and params, keep the subscription in mRxManage and hand the
 * entity to the matching view callback. Failures of either go to showErrorTip tagged with the
 * method, so the view can tell a failed suggestion lookup from a failed hot-keyword load.
 */
package com.zalnovex.yhglobal.ui.main.mvp.presenter;

import com.zalnovex.yhglobal.bean.main.SearchAutoCompleteEntity;
import com.zalnovex.yhglobal.bean.main.HotSearchKeywordEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;
import com.zalnovex.yhglobal.ui.main.mvp.SearchContract;

import java.util.Map;

/** Results go to the view's callbacks; failures to showErrorTip with the method that failed. */
public class SearchPresenter extends SearchContract.Presenter {
    @Override
    public void getAutoComplete(final String method, Map<String, String> params) {
        // Each call starts a new request and earlier ones are not cancelled here, so several may
        // be pending at once.
        mRxManage.add(mModel.getAutoComplete(method, params).subscribe(new RxSubscriber<SearchAutoCompleteEntity>(mContext) {
            @Override
            protected void _onNext(SearchAutoCompleteEntity entity) {
                mView.getAutoCompleteSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }

    @Override
    public void getHotSearchKeyword(final String method, Map<String, String> params) {
        mRxManage.add(mModel.getHotSearchKeyword(method, params).subscribe(new RxSubscriber<HotSearchKeywordEntity>(mContext) {
            @Override
            protected void _onNext(HotSearchKeywordEntity entity) {
                mView.getHotSearchKeywordSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }
}
