/*
 * Builds the tasks behind the personal centre: member statistics, member info, comment counts, and
 * updating the nickname or avatar. The two member queries wrap a Long id into {"memberId":...}
 * themselves, and the other three forward the caller's params string. Both setter tasks map their
 * reply to MemberInfoBean, the same bean as the info query.
 */
package com.zalnovex.yhfreshmarket.manager.presenter;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.bean.MemberInfoBean;
import com.zalnovex.yhfreshmarket.manager.bean.MemberInfoStatisticsBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments.NotCommentCountBean;
import com.zalnovex.yhfreshmarket.net.NetApi;
import com.zalnovex.yhfreshmarket.net.URLs;
import com.google.gson.JsonObject;

public class PersonalPresenter {

    public static NetTask getMemberInfoStatisticsNetTask(Long member) {
        // The id is added as a number, so 1001L gives {"memberId":1001}. The statistics and info
        // tasks differ only in method name and bean.
        JsonObject js = new JsonObject();
        js.addProperty("memberId", member);
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), js.toString(), "zalnovex.mobile.global.member.center.getMemberInfoById", MemberInfoStatisticsBean.class);
    }

    public static NetTask getMemberInfoNetTask(Long member) {
        JsonObject js = new JsonObject();
        js.addProperty("memberId", member);
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), js.toString(), "zalnovex.mobile.global.member.center.getMemberInfo", MemberInfoBean.class);
    }

    /**
     * Uses the same method name as NotCommentsCountPresenter, but with caller-supplied params.
     */
    public static NetTask getCommentCountModelNetTask(String params) {
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, "zalnovex.mobile.global.member.order.commentDetail", NotCommentCountBean.class);
    }

    public static NetTask getNickNameNetTask(String params) {
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, "zalnovex.mobile.global.member.center.setNickName", MemberInfoBean.class);
    }

    public static NetTask getAvatorNetTask(String params) {
        return NetApi.getPostNetTask(URLs.getURL(URLs.API_USER_LOGIN), params, "zalnovex.mobile.global.member.center.setUserHeadImg", MemberInfoBean.class);
    }
}
