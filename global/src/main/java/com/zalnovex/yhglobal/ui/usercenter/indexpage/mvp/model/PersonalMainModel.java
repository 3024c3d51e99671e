/*
 * Builds the five personal-center requests on the default API service and hands each one to the
 * presenter as an Observable. Four of them map the response through HttpResultFunc into their
 * entity type, and all five are composed with RxSchedulers.io_main() before being returned.
 */
package com.zalnovex.yhglobal.ui.usercenter.indexpage.mvp.model;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.usercenter.MemberInfoEntity;
import com.zalnovex.yhglobal.bean.usercenter.MemberInfoStatisticsEntity;
import com.zalnovex.yhglobal.bean.usercenter.PersonalMainEntity;
import com.zalnovex.yhglobal.bean.usercenter.TagetUrlEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;
import com.zalnovex.yhglobal.ui.usercenter.indexpage.mvp.PersonalMainContract;

import java.util.Map;

import rx.Observable;

public class PersonalMainModel implements PersonalMainContract.Model {
    @Override
    public Observable<PersonalMainEntity> getPersonalMain(String method, Map<String, String> params) {
        return Api.getDefaultService()
                .getPersonalMain(method, params)
                .map(new HttpResultFunc<PersonalMainEntity>())
                .compose(RxSchedulers.io_main());
    }

    /**
     * The statistics request follows the getPersonalMain pattern and differs only in the service
     * method and entity type.
     */
    @Override
    public Observable<MemberInfoStatisticsEntity> getMemberInfoStatistics(String method, Map<String, String> params) {
        return Api.getDefaultService()
                .getMemberInfoStatistics(method, params)
                .map(new HttpResultFunc<MemberInfoStatisticsEntity>())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<MemberInfoEntity> getMemberInfo(String method, Map<String, String> params) {
        return Api.getDefaultService()
                .getMemberInfo(method, params)
                .map(new HttpResultFunc<MemberInfoEntity>())
                .compose(RxSchedulers.io_main());
    }

    /**
     * Uses the same mapping as getMemberInfo, so the nickname update yields a MemberInfoEntity for
     * the view.
     */
    @Override
    public Observable<MemberInfoEntity> setNickName(String method, Map<String, String> params) {
        return Api.getDefaultService()
                .setNickName(method, params)
                .map(new HttpResultFunc<MemberInfoEntity>())
                .compose(RxSchedulers.io_main());
    }


    /**
     * There is no HttpResultFunc step here: the service's TagetUrlEntity reaches the subscriber as
     * returned, so this model does not handle any status carried inside it.
     */
    @Override
    public Observable<TagetUrlEntity> getTagetUrl(String method, Map<String, String> params) {
        return Api.getDefaultService()
                .getTagetUrl(method, params)
                .compose(RxSchedulers.io_main());
    }
}
