/*
 * Each of the five requests subscribes to the matching model call, registers the subscription with
 * mRxManage and builds an RxSubscriber from mContext. mModel, mView and mContext must already be
 * set before any of these calls, since each one uses them right away. The method name is captured
 * as a final parameter so the error path can tell the view which request failed. This lets a view
 * that runs several requests treat each failure differently.
 */
package com.zalnovex.yhglobal.ui.usercenter.indexpage.mvp.presenter;

import com.zalnovex.yhglobal.bean.usercenter.MemberInfoEntity;
import com.zalnovex.yhglobal.bean.usercenter.MemberInfoStatisticsEntity;
import com.zalnovex.yhglobal.bean.usercenter.PersonalMainEntity;
import com.zalnovex.yhglobal.bean.usercenter.TagetUrlEntity;
import com.zalnovex.yhglobal.common.baserx.RxSubscriber;
import com.zalnovex.yhglobal.ui.usercenter.indexpage.mvp.PersonalMainContract;

import java.util.Map;

/** Results go to the view's callbacks; failures to showErrorTip with the method that failed. */
public class PersonalMainPresenter extends PersonalMainContract.Presenter {
    @Override
    public void getPersonalMain(final String method, Map<String, String> params) {
        // _onNext and _onError are the subscriber's hooks for success and failure. Each hook
        // forwards to the view and does nothing else.
        mRxManage.add(mModel.getPersonalMain(method, params).subscribe(new RxSubscriber<PersonalMainEntity>(mContext) {
            @Override
            protected void _onNext(PersonalMainEntity entity) {
                mView.getPersonalMainSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }

    @Override
    public void getMemberInfoStatistics(final String method, Map<String, String> params) {
        // This works the same way for the member statistics.
        mRxManage.add(mModel.getMemberInfoStatistics(method, params).subscribe(new RxSubscriber<MemberInfoStatisticsEntity>(mContext) {
            @Override
            protected void _onNext(MemberInfoStatisticsEntity entity) {
                mView.getMemberInfoStatisticsSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }

    @Override
    public void getMemberInfo(final String method, Map<String, String> params) {
        // The member info request answers with a MemberInfoEntity through getMemberInfoSuccess.
        mRxManage.add(mModel.getMemberInfo(method, params).subscribe(new RxSubscriber<MemberInfoEntity>(mContext) {
            @Override
            protected void _onNext(MemberInfoEntity entity) {
                mView.getMemberInfoSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }

    @Override
    public void getTagetUrl(final String method, Map<String, String> params) {
        // The result of getTagetUrl goes to getTagetUrlSuccess.
        mRxManage.add(mModel.getTagetUrl(method, params).subscribe(new RxSubscriber<TagetUrlEntity>(mContext) {
            @Override
            protected void _onNext(TagetUrlEntity entity) {
                mView.getTagetUrlSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }

    @Override
    public void setNickName(final String method, Map<String, String> params) {
        // setNickName answers with the same entity type as getMemberInfo but reports it through
        // setNickNameSuccess. ModifyNickNameActivity reads the saved nickname from that entity.
        mRxManage.add(mModel.setNickName(method, params).subscribe(new RxSubscriber<MemberInfoEntity>(mContext) {
            @Override
            protected void _onNext(MemberInfoEntity entity) {
                mView.setNickNameSuccess(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(method, message);
            }
        }));
    }
}
