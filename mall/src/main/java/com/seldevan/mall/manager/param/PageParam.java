/*
 * Holds paging and ranking values as strings over BaseParam, while the setters for the numeric
 * ones take int and convert it with String.valueOf. The getters hand back those strings, so
 * callers store numbers and read text. shopId has only a setter, and status has no accessor.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class PageParam extends BaseParam {

    public String page;
    public String pageIndex;
    public String pageSize;
    public String offset;
    public String goodsId;
    public String pageNo;
    public String shopId;
    public String rank;
    public String status;

    public PageParam() {

    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getOffset() {
        return offset;
    }

    public String getPage() {
        return page;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getRank() {
        return rank;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Converts without any range check, so setOffset(-1) stores "-1" and setPageSize(20) stores
     * "20". Fields never set stay null rather than "0".
     */
    public void setOffset(int offset) {
        this.offset = String.valueOf(offset);
    }

    public void setPage(int page) {
        this.page = String.valueOf(page);
    }

    public void setPageIndex(int index) {
        this.pageIndex = String.valueOf(index);

    }

    public void setPageNo(int pageNo) {
        this.pageNo = String.valueOf(pageNo);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = String.valueOf(pageSize);
    }

    public void setRank(int value) {
        this.rank = String.valueOf(value);

    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
