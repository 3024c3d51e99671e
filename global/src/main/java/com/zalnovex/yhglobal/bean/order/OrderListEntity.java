/*
 * Holds one page of orders: PageEntity paging fields plus the JSON "data" array parsed as order
 * details.
 */
package com.zalnovex.yhglobal.bean.order;

import com.zalnovex.yhglobal.bean.biz.PageEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListEntity extends PageEntity {


    @SerializedName("data")
    public List<OrderDetailEntity> orderDataList;
}
