/*
 * Sends invitation-code requests: submitting an invitation, reading or binding a code, and getting
 * share text for a code. Each method fills an InviteParam with a method name and its own fields.
 * The first three requests go through ApiUtils.reqGetAuth and the share request through
 * ApiUtils.reqGet. Replies land in the inherited jsonData field and are either only validated or
 * parsed into InviteCodeInfo or YShareMessageInfo.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.invitecode.InviteCodeInfo;
import com.seldevan.mall.manager.bean.yue.YShareMessageInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.invite.InviteParam;

/**
 * 邀请码相关接口
 */
public class InviteCodeService extends BaseService {

    /**
     * 提交邀请
     */
    public Response commitInviteCode(String code, String peoples) {
        // Only the validation result comes back; no object is parsed from the reply.
        InviteParam param = new InviteParam();
        param.code = code;
        param.identify = peoples;
        param.setMethod("zalnovex.mobile.app.reg.invitationcode.invite");
        jsonData = ApiUtils.reqGetAuth(param);
        return validateMessage(jsonData);
    }

    /**
     * 获取邀请码详情
     */
    public Response getInviteCodeInfo() throws VNullPointerException {
        InviteParam param = new InviteParam();
        param.setMethod("zalnovex.mobile.app.reg.invitationcode.get");
        jsonData = ApiUtils.reqGetAuth(param);
        return parseJsonData(jsonData, InviteCodeInfo.class);
    }

    /**
     * 绑定邀请码
     */
    public Response bindInviteCode(String invitationCode) throws VNullPointerException {
        InviteParam param = new InviteParam();
        param.code = invitationCode;
        param.setMethod("zalnovex.mobile.app.reg.invitationcode.binding");
        jsonData = ApiUtils.reqGetAuth(param);
        return parseJsonData(jsonData, InviteCodeInfo.class);
    }

    /**
     * 获取邀请码分享信息
     */
    public Response getInviteShareInfo(String inviteCode) throws VNullPointerException {
        InviteParam param = new InviteParam();
        // The code goes into inviteNo rather than code, and type is fixed at "2".
        param.inviteNo = inviteCode;
        param.type = "2";
        param.setMethod("zalnovex.mobile.app.party.sharemessage.get");
        jsonData = ApiUtils.reqGet(param);
        return parseJsonData(jsonData, YShareMessageInfo.class);
    }
}
