/*
 * Request parameters for the chosen-store page: the position is sent as text, and page with
 * pageSize selects the slice.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

/** A page of the chosen stores near a position. */
public class ChoiceParam extends BaseParam {
    public String latitude, longitude;
    /**
     * Both default to 0 when no setter is called.
     */
    public int page, pageSize;

    public void setLatitude(String latitude) { this.latitude = latitude; }

    public void setLongitude(String longitude) { this.longitude = longitude; }

    public void setPage(int page) { this.page = page; }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}
