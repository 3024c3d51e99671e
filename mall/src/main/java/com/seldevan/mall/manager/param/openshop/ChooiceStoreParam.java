/*
 * Carries a store-choosing query, with area, category and ids filters, a latitude and longitude
 * with a distance, keywords, an online flag and paging. All fields are public strings with no
 * accessors or checks.
 */
package com.seldevan.mall.manager.param.openshop;

import com.seldevan.mall.manager.param.base.BaseParam;

public class ChooiceStoreParam extends BaseParam {

    public String areaId;
    public String ids;
    public String categoryId;
    public String latitude;
    public String longitude;
    public String distance;
    public String pageSize;
    public String page;
    public String online;
    public String keywords;

}
