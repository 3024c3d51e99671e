/*
 * Carries query inputs (order number, paging, store id, longitude, latitude, distance, category
 * and several type strings) as public strings over BaseParam, with no accessors.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class MerchantsParam extends BaseParam {

    public String orderNo;
    public String page;
    public String pageSize;
    public String storeId;
    public String longitude;
    public String latitude;
    public String distance;
    public String gbType;

    public String categoryId;
    public String gaobi;
    public String txnType;
}
