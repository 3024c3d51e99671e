/*
 * Gson model of one order's detail reply. Data holds the product totals, promotion amounts,
 * payment, status codes, shipping and tax details, timings and cancel/delete flags. It also holds
 * lists of OrderPmt promotions and OrderItems, plus an OrderSelfArea block. These nested types are
 * declared separately from those in OrderBean, so the two replies map independently of each other.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter.order;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailBean extends ResponseBean implements Serializable {

    /**
     * This field has no annotation, so it binds to the JSON key data by its field name.
     */
    public Data data;

    public class Data {
        @SerializedName("orderId")
        public long orderId;

        @SerializedName("shopId")
        public long shopId;

        @SerializedName("shopName")
        public String shopName;

        /**
         * Amounts in Data are primitive longs, so any amount missing from the reply reads as 0
         * rather than null.
         */
        @SerializedName("totalProductAmount")
        public long totalProductAmount;

        @SerializedName("productPromotionAmount")
        public long productPromotionAmount;

        @SerializedName("orderPromotionAmount")
        public long orderPromotionAmount;

        @SerializedName("payment")
        public String payment;

        @SerializedName("paymentName")
        public String paymentName;

        @SerializedName("orderPmtList")
        public ArrayList<OrderPmt> orderPmtList;

        /**
         * The annotation binds this field to the JSON key orderItemsList. The field can be renamed
         * safely, but changing the key string breaks the mapping.
         */
        @SerializedName("orderItemsList")
        public ArrayList<OrderItems> orderItems;

        @SerializedName("expressFee")
        public long expressFee;

        @SerializedName("totalSaleAmount")
        public long totalSaleAmount;            //全球平台商品销售价

        @SerializedName("totalPayAmount")
        public long totalPayAmount;            //全球平台实付金额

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

        @SerializedName("waybillId")
        public String waybillId;

        @SerializedName("totalDeductAmount")
        public long totalDeductAmount;          //全球平台口岸服务费

        @SerializedName("shipName")
        public String shipName;

        @SerializedName("shipArea")
        public String shipArea;

        @SerializedName("shipAddr")
        public String shipAddr;

        @SerializedName("shipMobile")
        public String shipMobile;

        @SerializedName("taxTitle")
        public String taxTitle;

        /**
         * taxType and isTax are ints taken as sent, and this model does not interpret their codes.
         */
        @SerializedName("taxType")
        public int taxType;

        @SerializedName("taxContent")
        public String taxContent;

        @SerializedName("orderCreateTime")
        public long orderCreateTime;

        @SerializedName("orderCancelTimeout")
        public long orderCancelTimeout;

        @SerializedName("totalRealPrice")
        public long totalRealPrice;

        /**
         * allowCancel and allowDelete are primitive booleans, so a missing key reads as false.
         */
        @SerializedName("allowCancel")
        public boolean allowCancel;

        @SerializedName("allowDelete")
        public boolean allowDelete;

        @SerializedName("isTax")
        public int isTax;

        @SerializedName("realName")
        public String realName;

        /**
         * Bound to the JSON key globalOrderSelfArea under the field name selfAreaDetails. It stays
         * null when the reply has no such block.
         */
        @SerializedName("globalOrderSelfArea")
        public OrderSelfArea selfAreaDetails;
    }


    /**
     * Same shape as OrderBean.OrderItems plus a productId. Prices are boxed Long, so a missing
     * price stays null.
     */
    public class OrderItems {
        @SerializedName("productId")
        public long productId;

        @SerializedName("name")
        public String name;

        @SerializedName("buyNum")
        public int buyNum;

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

    /**
     * One promotion applied to the order. Its discount is an int, unlike the long amounts in Data.
     */
    public class OrderPmt {
        @SerializedName("pmtId")
        public int pmtId;

        @SerializedName("name")
        public String name;

        @SerializedName("discount")
        public int discount;

        @SerializedName("ad")
        public String ad;
    }

    /**
     * The only nested type in this class declared Serializable, and it has its own fixed
     * serialVersionUID.
     */
    public class OrderSelfArea implements Serializable {

        private static final long serialVersionUID = -8268089128484881773L;
        @SerializedName("selfCode")
        public String selfCode;

        @SerializedName("address")
        public String address;

        /**
         * The field names differ from the JSON keys tel and username, so the annotations are what
         * hold the binding.
         */
        @SerializedName("tel")
        public String telPhone;

        @SerializedName("username")
        public String userName;

        @SerializedName("selfCodeUrl")
        public String selfCodeUrl;
    }
}
