/*
 * Carries paging, category, area, ids and coupon id values as public strings over BaseParam, with
 * no accessors.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class LifeParam extends BaseParam {
    public String page;
    public String pageSize;
    public String categoryId;
    public String areaId;

    public String ids;

    public String couponId;
}
