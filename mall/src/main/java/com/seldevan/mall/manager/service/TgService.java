/*
 * One lookup built on BaseService: it fills a LoadParam, sends it with ApiUtils.reqGet and parses
 * the reply, which is kept in the inherited jsonData, into a Response.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.tg.TgSelfaddr;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.LoadParam;

/** Group-buy self pickup: the cities and pickup shops under a region (parentId; areaId = the region), obj = TgSelfaddr. */
public class TgService extends BaseService {
    /**
     * This call uses reqGet rather than reqGetAuth. A VNullPointerException from parseJsonData is
     * not caught here and passes to the caller, unlike the fallback in SmsService.
     */
    public Response getTgRegion(String parentCode, String regionCode) throws VNullPointerException {
        LoadParam param = new LoadParam();
        param.parentId = parentCode;
        param.areaId = regionCode;
        param.setMethod("zalnovex.mobile.tuangou.selfaddr.get");
        jsonData = ApiUtils.reqGet(param);
        return parseJsonData(jsonData, TgSelfaddr.class);
    }
}
