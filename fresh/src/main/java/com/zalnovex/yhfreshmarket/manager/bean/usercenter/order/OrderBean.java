/*
 * Gson model of a paged order-list reply. The data object holds the page number, page size, total
 * size and a list of OrderData. Each order carries its ids, status codes and names, a total price,
 * creation time, cancel timeout, a delete flag and a list of OrderItems. Order totals are
 * primitive longs, while item prices are boxed.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter.order;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderBean extends ResponseBean implements Serializable {

    /**
     * This field has no annotation, so Gson binds it to the JSON key data by its field name.
     */
    public Data data;

    public class Data {
        @SerializedName("pageNo")
        public long pageNo;

        @SerializedName("pageSize")
        public long pageSize;

        @SerializedName("totalSize")
        public long totalSize;

        @SerializedName("data")
        public ArrayList<OrderData> data;
    }

    /**
     * A single order within the page. Its orderItems field binds to the JSON key orderItemsList
     * only through the annotation.
     */
    public class OrderData {
        @SerializedName("orderId")
        public long orderId;

        @SerializedName("shopId")
        public long shopId;

        @SerializedName("orderItemsList")
        public ArrayList<OrderItems> orderItems;

        @SerializedName("orderStatus")
        public String orderStatus;

        @SerializedName("statusName")
        public String statusName;

        @SerializedName("payStatus")
        public int payStatus;

        @SerializedName("shipStatus")
        public int shipStatus;

        @SerializedName("viewStatus")
        public String viewStatus;

        @SerializedName("totalRealPrice")
        public long totalRealPrice;                 //全球平台实对价格

        @SerializedName("orderCreateTime")
        public long orderCreateTime;

        @SerializedName("orderCancelTimeout")
        public long orderCancelTimeout;

        @SerializedName("allowDelete")
        public boolean allowDelete;
    }

    /**
     * Item prices are boxed Long, so a price that is absent from the reply stays null rather than
     * 0. Callers must check for null before unboxing or doing arithmetic.
     */
    public class OrderItems {
        @SerializedName("buyNum")
        public int buyNum;

        @SerializedName("name")
        public String name;

        @SerializedName("mktPrice")
        public Long mktPrice;   //全球平台市场价

        @SerializedName("salePrice")
        public Long salePrice;     //全球平台销售价

        @SerializedName("crossedPrice")
        public Long crossedPrice;   //全球平台申报价

        @SerializedName("bargainPrice")
        public Long bargainPrice;   //全球平台成交价

        @SerializedName("unCrossedPrice")
        public Long unCrossedPrice;    // 全球平台未过跨境价

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("specText")
        public String specText;

        @SerializedName("itemType")
        public String itemType;
    }
}
