/*
 * Queries a balance using a bare BaseParam that carries only the method name. The request goes
 * through ApiUtils.doGet to the fixed auth endpoint, and the reply is parsed into GbBalanceInfo.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.GbBalanceInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.base.BaseParam;

public class GbService extends BaseService {

    /**
     * 查询用户金币数
     */
    public Response queryGbBalance() throws VNullPointerException {
        BaseParam param = new BaseParam();
        param.setMethod("zalnovex.mobile.bbgpay.member.balance.get");
        jsonData = ApiUtils.doGet(param, "https://mi.mall.example/mall-mi/app/auth");
        return parseToJsonData(jsonData, GbBalanceInfo.class);
    }

}
