/*
 * Maps a page of after-sales requests: the top-level data key fills a list of DataBean, and each
 * DataBean holds its own items list of products. Unlike the inner types of AfterSalesDetailBean,
 * these nested types are static, so Gson and callers can build them without an outer instance.
 * Keys missing from the response leave the lists null rather than empty.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.zalnovex.yhglobal.bean.biz.PageEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 售后申请列表
 */

public class AfterSalesListBean extends PageEntity implements Serializable {

    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        /**
         * reverseApplyId : 5339
         * orderId : 1000947
         * reverseType : 1
         * statusViewName : 退款中
         * existExpress : false
         * createTime : 1493082278000
         * isWriteLogist : false
         * refundAmount : 133
         * payAmount : -1
         * reverseApplyStatus : 70
         */

        @SerializedName("reverseApplyId")
        public long reverseApplyId;
        @SerializedName("orderId")
        public long orderId;
        @SerializedName("reverseType")
        public String reverseType;
        @SerializedName("statusViewName")
        public String statusViewName;
        @SerializedName("existExpress")
        public boolean existExpress;
        /**
         * This is a long, not a String as in the detail bean. The sample 1493082278000 is above
         * int's limit of 2147483647, so an int field would fail to parse it.
         */
        @SerializedName("createTime")
        public long createTime;
        @SerializedName("isWriteLogist")
        public boolean isWriteLogist;
        @SerializedName("refundAmount")
        public long refundAmount;
        /**
         * This is a signed long, and the sample carries -1, so code must not assume the value is
         * non-negative.
         */
        @SerializedName("payAmount")
        public long payAmount;
        /**
         * The status is an int here (sample 70), while the detail record uses a text status such
         * as FINISH, so the two cannot be compared directly.
         */
        @SerializedName("reverseApplyStatus")
        public int reverseApplyStatus;
        @SerializedName("items")
        public List<ItemsBean> items;

        public static class ItemsBean {
            /**
             * productName : 上位机测试商品
             * productType : 0
             * weight : 50
             * unitPrice : 10
             * productSpec : 规格：
             * applyNum : 1
             * weightUnit : g
             * catchWeightInd : Y
             * weightSalePrice : 5
             */
            @SerializedName("productName")
            public String productName;
            @SerializedName("productType")
            public String productType;
            @SerializedName("weight")
            public String weight;
            @SerializedName("unitPrice")
            public long unitPrice;
            @SerializedName("productSpec")
            public String productSpec;
            @SerializedName("applyNum")
            public int applyNum;
            @SerializedName("imageUrl")
            public String imageUrl;
            @SerializedName("weightUnit")
            public String weightUnit;
            @SerializedName("catchWeightInd")
            public String catchWeightInd;
            /**
             * salePrice is absent from the sample and stays 0 when the response omits it.
             */
            @SerializedName("salePrice")
            public long salePrice;
            @SerializedName("weightSalePrice")
            public long weightSalePrice;
        }
    }
}
