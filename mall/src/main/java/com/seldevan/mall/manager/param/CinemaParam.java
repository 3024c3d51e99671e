/*
 * Request parameters for a page of a store's venues; each int field defaults to 0 when its setter
 * is not called.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

/** A page of a store's cinemas or restaurants. */
public class CinemaParam extends BaseParam {
    public int storeId, page, pageSize;

    public void setStoreId(int storeId) { this.storeId = storeId; }

    public void setPage(int page) { this.page = page; }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}
