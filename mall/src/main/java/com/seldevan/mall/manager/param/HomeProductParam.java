/*
 * Carries list and column ids, paging, a location and a shopId over BaseParam. Paging starts at
 * page 1 with pageSize 999, the location parts start as empty strings, and only columnId has
 * accessors.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class HomeProductParam extends BaseParam {

    public String listId;
    public String columnId;
    public int page = 1;
    public int pageSize = 999;
    public String provice = "";
    public String city = "";
    public String county = "";
    public String street = "";
    public String shopId;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }
}
