/*
 * Plain holder bundling a business id, a shop name, coordinates and a selected business type and
 * id. All six fields are public and mutable, and the sole constructor sets every one, so the -1,
 * empty and 0.0 defaults are always replaced.
 */
package com.zalnovex.yhglobal.event;

/**
 * 刷新首页数据
 */
public class HomePageOnRefresh {

    public int bizId = -1;
    public String shopName = "";
    public double bizLatitude = 0.0;
    public double bizLongitude = 0.0;
    public int selectBizType = -1;
    public long selectBizId = -1;

    public HomePageOnRefresh(int bizId, String shopName, double bizLatitude, double bizLongitude, int
            selectBizType, long selectBizId) {
        super();
        this.bizId = bizId;
        this.shopName = shopName;
        this.bizLatitude = bizLatitude;
        this.bizLongitude = bizLongitude;
        this.selectBizType = selectBizType;
        this.selectBizId = selectBizId;
    }
}
