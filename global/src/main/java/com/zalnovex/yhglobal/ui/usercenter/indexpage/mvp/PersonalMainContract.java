/*
 * Defines the personal-center MVP contract with five requests, each taking a method name and a
 * parameter map. Each Presenter method corresponds to a Model method that returns an Observable,
 * and each request has a matching success callback on View.
 */
package com.zalnovex.yhglobal.ui.usercenter.indexpage.mvp;

import com.zalnovex.yhglobal.bean.usercenter.MemberInfoEntity;
import com.zalnovex.yhglobal.bean.usercenter.MemberInfoStatisticsEntity;
import com.zalnovex.yhglobal.bean.usercenter.PersonalMainEntity;
import com.zalnovex.yhglobal.bean.usercenter.TagetUrlEntity;
import com.zalnovex.yhglobal.common.baseview.BaseModel;
import com.zalnovex.yhglobal.common.baseview.BasePresenter;
import com.zalnovex.yhglobal.common.baseview.BaseView;

import java.util.Map;

import rx.Observable;

public interface PersonalMainContract {


    interface View extends BaseView {
        void getPersonalMainSuccess(PersonalMainEntity data);

        void getMemberInfoStatisticsSuccess(MemberInfoStatisticsEntity data);

        void getMemberInfoSuccess(MemberInfoEntity data);

        void getTagetUrlSuccess(TagetUrlEntity data);

        /**
         * Receives a MemberInfoEntity, the same type getMemberInfoSuccess gets, because the
         * Model's setNickName answers with member info.
         */
        void setNickNameSuccess(MemberInfoEntity data);
    }

    /**
     * Parameterises BasePresenter with this contract's View and Model types.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getPersonalMain(String method, Map<String, String> params);

        public abstract void getMemberInfoStatistics(String method, Map<String, String> params);

        public abstract void getMemberInfo(String method, Map<String, String> params);

        public abstract void getTagetUrl(String method, Map<String, String> params);

        public abstract void setNickName(String method, Map<String, String> params);
    }

    /**
     * Each method returns an Observable of the entity its View callback receives; setNickName and
     * getMemberInfo share MemberInfoEntity.
     */
    interface Model extends BaseModel {
        Observable<PersonalMainEntity> getPersonalMain(String method, Map<String, String> params);

        Observable<MemberInfoStatisticsEntity> getMemberInfoStatistics(String method, Map<String, String> params);

        Observable<MemberInfoEntity> getMemberInfo(String method, Map<String, String> params);

        Observable<TagetUrlEntity> getTagetUrl(String method, Map<String, String> params);

        Observable<MemberInfoEntity> setNickName(String method, Map<String, String> params);

    }
}
