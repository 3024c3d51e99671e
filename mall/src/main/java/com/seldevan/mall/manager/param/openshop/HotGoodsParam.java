/*
 * Carries a query for goods, with filters for store, ids and excluded ids, area, position,
 * category, keywords, order and paging. It also holds an id, a quantity and a store id for a
 * single item, all as public, unchecked strings.
 */
package com.seldevan.mall.manager.param.openshop;

import com.seldevan.mall.manager.param.base.BaseParam;

public class HotGoodsParam extends BaseParam {

    public String storesid;
    public String ids;
    public String excludeIds;
    public String areaId;
    public String latitude;
    public String longitude;
    public String categoryId;
    public String pageSize;
    public String page;
    public String keywords;
    public String order;
    public String comdId;
    public String id;
    public String quantity;
    /**
     * Separate from storesid at the top of the class, so callers must fill whichever one the
     * request expects.
     */
    public String storeId;

}
