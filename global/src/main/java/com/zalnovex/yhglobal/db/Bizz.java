package com.zalnovex.yhglobal.db;

/**
 * One row of the yhsuperbiz table. Field names map to the upper-case column names.
 */
public class Bizz {
    public int bizId; //    int        业务大区ID
    public String bizName; //    string    业务大区名称
    public double bizLatitude;
    public double bizLongitude;

    /**
     * 1 means a store, 2 means a region. selectBizId is only meaningful for a store.
     */
    public int selectBizType; // 分为门店和大区,门店（1），大区(2)
    public long selectBizId;  // 选择了哪家分店，需要传门店Id
}
