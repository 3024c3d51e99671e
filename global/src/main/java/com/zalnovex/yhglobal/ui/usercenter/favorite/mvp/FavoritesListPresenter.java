/*
 * Subscribes to the favorites model requests, adds each resulting subscription to mRxManage, and
 * forwards results or error messages to the view.
 */
package com.zalnovex.yhglobal.ui.usercenter.favorite.mvp;

import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.usercenter.FavoritesListBean;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;

import java.util.Map;

public class FavoritesListPresenter extends FavoritesListContract.Presenter {
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void getFavoritesList(final String method, Map<String, String> params) {
        mRxManage.add(mModel.getFavoritesList(method, params).subscribe(new RxSubscriber<FavoritesListBean>(mContext) {
            @Override
            protected void _onNext(FavoritesListBean data) {
                mView.getFavoritesListSuccess(data);
            }

            @Override
            protected void _onError(String message) {
                // Passing the method name lets the view tell which request the error belongs to.
                mView.showErrorTip(method, message);
            }
        }));
    }

    @Override
    public void canclePraise(final String method, Map<String, String> params) {
        mRxManage.add(mModel.canclePraise(method, params).subscribe(new RxSubscriber<BaseSimpleRepEntity>(mContext) {
            @Override
            protected void _onNext(BaseSimpleRepEntity obj) {
                // The view hears of success only when data is present and true; a null or false
                // data field ends the call quietly, without calling showErrorTip either.
                if (obj.data != null && (Boolean) obj.data) {
                    mView.canclePraiseSucess();
                }
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }

}
