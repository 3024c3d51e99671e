/*
 * Paging request that carries its own area id on top of BaseParam's fields.
 */
package com.seldevan.mall.manager.param.middle;

import com.seldevan.mall.manager.param.base.BaseParam;

public class ChoiceParam extends BaseParam {

    public int page;

    public int getPageSize() {
        return pageSize;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Hides BaseParam.areaId, so the constructor's city value lands in the base field and this one
     * stays null until setAreaId is called.
     */
    public String areaId ;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int pageSize;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
