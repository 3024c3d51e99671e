/*
 * Maps the products of one order: the data key fills a list of DataBean, one entry per product.
 * Neither type implements Serializable, unlike the after-sales beans.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 选择一个订单查看页面查看该订单下的所有商品
 */
public class OrderReturnProductBean {

    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        /**
         * productName : QA测试库存计算7a
         * unitPrice : 10
         * selected : false
         * weightUnit : g
         * salePrice : 10
         * productType : 0
         * productSpec : 规格：
         * orderId : 748834
         * returnNum : 0
         * weight : 100
         * finalPrice : 10
         * productId : 206
         * availableApplyNum : 5
         * goodsId : 835
         * weightSalePrice : 0
         * taxAmount : 0
         * catchWeightInd : N
         * orderTag : null
         */

        @SerializedName("productName")
        public String productName;
        @SerializedName("unitPrice")
        public long unitPrice;
        /**
         * selected is read from the response (sample false) and stays false when the key is
         * absent.
         */
        @SerializedName("selected")
        public boolean selected;
        @SerializedName("weightUnit")
        public String weightUnit;
        @SerializedName("salePrice")
        public long salePrice;
        @SerializedName("productType")
        public String productType;
        @SerializedName("productSpec")
        public String productSpec;
        @SerializedName("orderId")
        public long orderId;
        /**
         * returnNum and availableApplyNum are long counts, with sample values 0 and 5.
         */
        @SerializedName("returnNum")
        public long returnNum;
        /**
         * weight is text, so a numeric value such as the sample 100 arrives as the string "100".
         */
        @SerializedName("weight")
        public String weight;
        @SerializedName("finalPrice")
        public long finalPrice;
        @SerializedName("productId")
        public long productId;
        @SerializedName("availableApplyNum")
        public long availableApplyNum;
        @SerializedName("goodsId")
        public long goodsId;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("weightSalePrice")
        public long weightSalePrice;
        @SerializedName("taxAmount")
        public long taxAmount;
        @SerializedName("catchWeightInd")
        public String catchWeightInd;
        /**
         * As an Object, this field keeps a JSON null as null, as in the sample; any other value
         * takes the Gson type for its JSON kind.
         */
        @SerializedName("orderTag")
        public Object orderTag;
    }
}
