/*
 * Gson data holder for one order as the server returns it, with nested beans for line items, the
 * pickup area, presale payment, promotions and the red packet. Every field is public and filled by
 * reflection from the JSON key named in its @SerializedName, so a Java field can be renamed freely
 * but the annotation string must match the server key exactly. Nothing here validates or computes
 * anything. OrderListEntity carries a list of these, and the tracks field borrows its element type
 * from OrderTrackInfoEntity.
 */
package com.zalnovex.yhglobal.bean.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailEntity {

    /**
     * When a key is absent, Gson leaves each of these booleans at false and each numeric field at
     * 0, so a missing flag reads the same as an explicit false.
     */
    @SerializedName("allowCancel")
    public boolean allowCancel;
    @SerializedName("allowDelete")
    public boolean allowDelete;
    @SerializedName("allowReturn")
    public boolean allowReturn;
    @SerializedName("bizType")
    public int bizType;
    @SerializedName("cancelReason")
    public String cancelReason;
    /**
     * This is an int, while most other amounts are long, so Gson rejects a JSON value here that
     * exceeds int range or has a fractional part.
     */
    @SerializedName("couponAmount")
    public int couponAmount;
    @SerializedName("customerUrl")
    public String customerUrl;
    @SerializedName("dis")
    public long dis;
    @SerializedName("expressFee")
    public long expressFee;
    @SerializedName("extStatus")
    public String extStatus;
    @SerializedName("frontImg")
    public String frontImg;
    @SerializedName("groupDifNum")
    public int groupDifNum;
    @SerializedName("idCard")
    public String idCard;
    /**
     * The JSON type must fit each declared type, so a boolean key is not interchangeable with the
     * int and long flags that follow it: a JSON true sent to isDelivery fails parsing.
     */
    @SerializedName("isAllowPayLatMoney")
    public boolean isAllowPayLatMoney;
    @SerializedName("isDelivery")
    public int isDelivery;
    @SerializedName("isTax")
    public long isTax;

    @SerializedName("lastModifiedTime")
    public long lastModifiedTime;
    @SerializedName("memberId")
    public long memberId;
    @SerializedName("memo")
    public String memo;
    @SerializedName("orderCancelTimeout")
    public long orderCancelTimeout;
    @SerializedName("orderCreateTime")
    public long orderCreateTime;
    @SerializedName("orderId")
    public long orderId;
    @SerializedName("orderParentId")
    public long orderParentId;
    /**
     * Nested objects stay null when their key is missing or JSON null, so callers must null-check
     * before reading fields such as payEndTime.
     */
    @SerializedName("orderPresell")
    public OrderPresellBean orderPresell;
    @SerializedName("orderPromotionAmount")
    public long orderPromotionAmount;
    @SerializedName("orderSelfArea")
    public OrderSelfAreaBean orderSelfArea;
    @SerializedName("orderStatus")
    public String orderStatus;
    @SerializedName("payStatus")
    public int payStatus;
    @SerializedName("payment")
    public String payment;
    @SerializedName("paymentName")
    public String paymentName;
    @SerializedName("paymentType")
    public int paymentType;
    @SerializedName("productNum")
    public int productNum;
    @SerializedName("productPromotionAmount")
    public long productPromotionAmount;
    @SerializedName("realName")
    public String realName;
    @SerializedName("reverseImg")
    public String reverseImg;
    @SerializedName("shipAddr")
    public String shipAddr;
    @SerializedName("shipArea")
    public String shipArea;
    @SerializedName("shipEmail")
    public String shipEmail;
    @SerializedName("shipMobile")
    public String shipMobile;
    @SerializedName("shipName")
    public String shipName;
    @SerializedName("shipStatus")
    public int shipStatus;
    @SerializedName("shipTel")
    public String shipTel;
    @SerializedName("shipTime")
    public String shipTime;
    @SerializedName("shipZip")
    public String shipZip;
    @SerializedName("shipping")
    public String shipping;
    @SerializedName("shopId")
    public int shopId;
    /**
     * The key spelling is what the server sends; changing the annotation string would leave this
     * field null.
     */
    @SerializedName("shopModile")
    public String shopModile;
    @SerializedName("shopName")
    public String shopName;
    @SerializedName("shopPhone")
    public String shopPhone;
    @SerializedName("splitType")
    public int splitType;
    @SerializedName("statusName")
    public String statusName;
    @SerializedName("taxContent")
    public String taxContent;
    @SerializedName("taxTitle")
    public String taxTitle;
    @SerializedName("taxTotalAmount")
    public long taxTotalAmount;
    @SerializedName("taxType")
    public long taxType;
    @SerializedName("totalDeductAmount")
    public long totalDeductAmount;
    @SerializedName("totalPayAmount")
    public long totalPayAmount;
    @SerializedName("totalProductAmount")
    public long totalProductAmount;
    @SerializedName("totalRealPayAmount")
    public long totalRealPayAmount;
    @SerializedName("totalRealPrice")
    public long totalRealPrice;
    @SerializedName("totalSaleAmount")
    public long totalSaleAmount;
    @SerializedName("trashStatus")
    public long trashStatus;
    @SerializedName("viewIndex")
    public long viewIndex;
    @SerializedName("viewStatus")
    public String viewStatus;
    @SerializedName("waybillId")
    public String waybillId;
    @SerializedName("weight")
    public long weight;
    @SerializedName("wmWaitStatus")
    public int wmWaitStatus;
    @SerializedName("ztmCode")
    public String ztmCode;
    /**
     * The initializer runs through the implicit no-arg constructor and gives the same 0 a missing
     * key would leave.
     */
    @SerializedName("selfId")
    public int selfId = 0;
    /**
     * Collections stay null rather than empty when the key is absent, so iterate them only after a
     * null check.
     */
    @SerializedName("displayViewStatus")
    public ArrayList<String> displayViewStatus;
    @SerializedName("orderItemsList")
    public ArrayList<OrderItemsListBean> orderItemsList;

    /**
     * This is declared as the List interface, for which Gson supplies an ArrayList.
     */
    @SerializedName("orderPmtList")
    public List<OrderPmtListBean> orderPmtList;
    /**
     * This reuses the track bean from OrderTrackInfoEntity, so detail and track-info responses
     * share one entry shape, and editing that bean changes both.
     */
    @SerializedName("tracks")
    public ArrayList<OrderTrackInfoEntity.TracksBean> tracks;
    @SerializedName("globalRedPacket")
    public GlobalRedPacket globalRedPacket;

    /**
     * This has the same fields as OrderTrackInfoEntity.TracksBean, except that waybillId is typed
     * String here. Being a non-static inner class, an instance built in code needs an enclosing
     * OrderDetailEntity, as in outer.new TrackInfo().
     */
    public class TrackInfo {

        @SerializedName("info")
        public String info;
        @SerializedName("operateTime")
        public long operateTime;
        @SerializedName("type")
        public String type;
        @SerializedName("waybillId")
        public String waybillId;
    }

    /**
     * This is a non-static inner class, so every instance is bound to an enclosing
     * OrderDetailEntity. It is the type of the globalRedPacket field and is null when that key is
     * missing.
     */
    public class GlobalRedPacket implements Serializable {
        @SerializedName("actId")
        public String actId;
        @SerializedName("ad")
        public String ad;
        @SerializedName("overTime")
        public long overTime;
        @SerializedName("packetId")
        public String packetId;
        @SerializedName("shareContent")
        public String shareContent;
        @SerializedName("shareTitle")
        public String shareTitle;
        @SerializedName("shareUrl")
        public String shareUrl;
    }

    /**
     * Because this nested class is static, it can be created without an outer order. Each element
     * of orderItemsList is one of these.
     */
    public static class OrderItemsListBean {
        @SerializedName("bargainPrice")
        public long bargainPrice;

        @SerializedName("bn")
        public String bn;
        @SerializedName("buyNum")
        public long buyNum;
        @SerializedName("catchWeightInd")
        public String catchWeightInd;
        @SerializedName("crossedPrice")
        public long crossedPrice;
        @SerializedName("goodsId")
        public long goodsId;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("itemId")
        public long itemId;
        @SerializedName("itemType")
        public String itemType;
        @SerializedName("mktPrice")
        public long mktPrice;
        @SerializedName("name")
        public String name;
        @SerializedName("orderId")
        public long orderId;
        @SerializedName("payAmount")
        public long payAmount;
        @SerializedName("productId")
        public long productId;
        @SerializedName("salePrice")
        public long salePrice;
        @SerializedName("sendNum")
        public long sendNum;
        @SerializedName("specText")
        public String specText;
        @SerializedName("taxAmount")
        public long taxAmount;
        @SerializedName("unCrossedPrice")
        public long unCrossedPrice;
        /**
         * Item weight is a String here, while the order-level weight is a long, so the two cannot
         * be compared without conversion.
         */
        @SerializedName("weight")
        public String weight;
        @SerializedName("weightSalePrice")
        public long weightSalePrice;
        @SerializedName("weightUnit")
        public String weightUnit;
        @SerializedName("weightUnitPrice")
        public long weightUnitPrice;
        @SerializedName("xinWeight")
        public String xinWeight;

    }

    /**
     * This holds the fields of the orderSelfArea object; its selfId is a long, unlike the int
     * selfId on the order.
     */
    public static class OrderSelfAreaBean {
        @SerializedName("address")
        public String address;
        @SerializedName("name")
        public String name;
        @SerializedName("orderId")
        public long orderId;
        @SerializedName("regionId")
        public String regionId;
        @SerializedName("selfCode")
        public String selfCode;
        @SerializedName("selfCodeData")
        public String selfCodeData;
        @SerializedName("selfId")
        public long selfId;
        @SerializedName("tel")
        public String tel;
        @SerializedName("username")
        public String username;
    }

    /**
     * This holds the fields of the orderPresell object, which is null on orders whose JSON omits
     * it.
     */
    public static class OrderPresellBean {
        @SerializedName("payEndTime")
        public long payEndTime;
        /**
         * The key is spelled payFristTime and must stay that way for Gson to fill this field.
         */
        @SerializedName("payFristTime")
        public long payFristTime;
        @SerializedName("reservePayAmount")
        public long reservePayAmount;
        @SerializedName("surplusPayAmount")
        public long surplusPayAmount;
    }

    /**
     * Each element of orderPmtList is one of these, and that list may be null when the key is
     * missing.
     */
    public static class OrderPmtListBean {
        @SerializedName("ad")
        public String ad;
        @SerializedName("discount")
        public long discount;
        @SerializedName("name")
        public String name;
        @SerializedName("orderId")
        public long orderId;
        @SerializedName("pmtId")
        public long pmtId;
        @SerializedName("toolLevel")
        public long toolLevel;
        @SerializedName("toolName")
        public String toolName;
    }
}
