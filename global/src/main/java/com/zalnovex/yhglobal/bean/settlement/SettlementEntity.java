/*
 * Maps a checkout settlement reply with Gson. At the top level it holds money, weight, freight and
 * tariff totals, flags for the order form, the user's addresses and a tax block. Its groups list
 * holds GroupsBean entries, and each one repeats those totals along with the deliveries,
 * promotions, products and applied coupon for one shop. Products that cannot be settled come back
 * separately in unableItems, which reuses the GroupsBean.ProductsBean type. Every class declared
 * here implements Serializable. Absent keys leave primitives at 0 or false and references null.
 */
package com.zalnovex.yhglobal.bean.settlement;

import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SettlementEntity implements Serializable {

    @SerializedName("lastMoney")
    public long lastMoney;
    @SerializedName("memberId")
    public long memberId;
    @SerializedName("preMoney")
    public long preMoney;
    @SerializedName("productWeight")
    public long productWeight;
    @SerializedName("sentType")
    public int sentType;
    @SerializedName("totalFreight")
    public long totalFreight;
    @SerializedName("totalPmt")
    public long totalPmt;
    @SerializedName("totalPrice")
    public long totalPrice;
    @SerializedName("totalRealPrice")
    public long totalRealPrice;
    @SerializedName("totalTariff")
    public long totalTariff;
    @SerializedName("totalWeight")
    public long totalWeight;
    @SerializedName("tip")
    public String tip;
    /**
     * Each group carries its own totalPrice, totalFreight and related fields, and nothing here
     * computes or checks the top-level totals from them.
     */
    @SerializedName("groups")
    public List<GroupsBean> groups;

    /**
     * needIdCheck and idCheckType are independent keys, and nothing here keeps them consistent.
     */
    @SerializedName("needIdCheck")
    public boolean needIdCheck;
    @SerializedName("idCheckType")
    public int idCheckType;
    @SerializedName("checkOutType")
    public int checkOutType;
    /**
     * Gson maps these by their SerializedName, so the is-prefix on the Java name has no effect on
     * the JSON key.
     */
    @SerializedName("isHasZT")
    public boolean isHasZT;
    @SerializedName("isHasWM")
    public boolean isHasWM;

    @SerializedName("submitTag")
    public int submitTag;

    @SerializedName("submitCheckTag")
    public int submitCheckTag;

    /**
     * createTax is a separate flag from the tax object, which is null when its key is absent.
     */
    @SerializedName("createTax")
    public boolean createTax;
    @SerializedName("tax")
    public TaxBean tax;
    /**
     * The element type comes from the usercenter address package. Java serialization of this
     * entity reaches those objects too, so that type must stay Serializable.
     */
    @SerializedName("addresses")
    public  List<UserAddressEntity.UserAddressDataEntity> addresses;
    /**
     * Reuses the nested product type, so a product is read the same way whether it settles in a
     * group or lands here.
     */
    @SerializedName("unableItems")
    public List<GroupsBean.ProductsBean> unableItems;
    @SerializedName("taxCategory")
    public List<String> taxCategory;

    /**
     * Holds one shop's share of the settlement. Its shopId is a long here, while
     * DeliveriesBean.shopId is an int.
     */
    public static class GroupsBean implements Serializable{
        @SerializedName("shopId")
        public long shopId;
        @SerializedName("shopName")
        public String shopName;
        @SerializedName("checkOutType")
        public int checkOutType;
        @SerializedName("productWeight")
        public long productWeight;
        @SerializedName("totalWeight")
        public long totalWeight;
        @SerializedName("totalFreight")
        public long totalFreight;
        @SerializedName("totalTariff")
        public long totalTariff;
        @SerializedName("totalPmt")
        public long totalPmt;
        @SerializedName("totalPrice")
        public long totalPrice;
        @SerializedName("totalRealPrice")
        public long totalRealPrice;
        @SerializedName("preMoney")
        public long preMoney;
        @SerializedName("lastMoney")
        public long lastMoney;
        /**
         * The coupon applied to this group uses CouponBean's inner Coupon class and is null when
         * none is sent. Java-serializing it also writes its enclosing CouponBean.
         */
        @SerializedName("useCoupon")
        public CouponBean.Coupon useCoupon;
        @SerializedName("deliveries")
        public List<DeliveriesBean> deliveries;
        @SerializedName("promotions")
        public List<PromotionsBean> promotions;
        @SerializedName("products")
        public List<ProductsBean> products;

        /**
         * A delivery option with its own selected flag. Its nested cartDeliverySelfs entries each
         * carry their own selected flag too, and nothing here enforces that only one entry is
         * selected.
         */
        public static class DeliveriesBean implements Serializable{
            @SerializedName("id")
            public int id;
            @SerializedName("shopId")
            public int shopId;
            @SerializedName("title")
            public String title;
            @SerializedName("description")
            public String description;
            @SerializedName("selected")
            public boolean selected;
            @SerializedName("isSelf")
            public boolean isSelf;
            /**
             * This is an int, while GroupsBean.totalFreight is a long, so a value above 32 bits
             * fails to parse at this level.
             */
            @SerializedName("totalFreight")
            public int totalFreight;

            @SerializedName("type")
            public int type;
            @SerializedName("cartDeliverySelfs")
            public List<CartDeliverySelfsBean> cartDeliverySelfs;

            public static class CartDeliverySelfsBean implements Serializable{
                @SerializedName("address")
                public String address;
                @SerializedName("selected")
                public boolean selected;
                @SerializedName("transportConfigId")
                public int transportConfigId;

            }
        }

        /**
         * discount is a String here, unlike the int discount in ShoppingCartEntity's Promotion, so
         * the same key arrives as text.
         */
        public static class PromotionsBean implements Serializable{
            @SerializedName("discount")
            public String discount;
            @SerializedName("ad")
            public String ad;
            @SerializedName("toolName")
            public String toolName;

        }

        /**
         * One product line. Prices, stock and ids are long, weight and xinWeight are strings, and
         * selected is an int flag rather than a boolean.
         */
        public static class ProductsBean implements Serializable{
            @SerializedName("productId")
            public long productId;
            @SerializedName("goodsId")
            public long goodsId;
            @SerializedName("productName")
            public String productName;
            @SerializedName("price")
            public long price;
            @SerializedName("salePrice")
            public long salePrice;

            @SerializedName("bargainPrice")
            public long bargainPrice;

            @SerializedName("selected")
            public int selected;
            @SerializedName("quantity")
            public int quantity;
            @SerializedName("num")
            public int num;
            @SerializedName("stock")
            public long stock;
            @SerializedName("type")
            public int type;
            @SerializedName("shopId")
            public long shopId;
            @SerializedName("unit")
            public String unit;
            @SerializedName("weight")
            public String weight;
            @SerializedName("xinWeight")
            public String xinWeight;
            @SerializedName("tariff")
            public long tariff;
            @SerializedName("catchWeightInd")
            public String catchWeightInd;
            @SerializedName("weightUnit")
            public String weightUnit;
            @SerializedName("productImage")
            public String productImage;
            @SerializedName("favorite")
            public boolean favorite;
            @SerializedName("productAd")
            public String productAd;
            @SerializedName("productStatus")
            public int productStatus;
            @SerializedName("statusTip")
            public String statusTip;
            @SerializedName("bn")
            public String bn;
            @SerializedName("buyType")
            public int buyType;
            @SerializedName("shopType")
            public int shopType;
            @SerializedName("limitKind")
            public int limitKind;
            @SerializedName("crossedPrice")
            public long crossedPrice;
            @SerializedName("targetId")
            public long targetId;
            @SerializedName("backCatId")
            public long backCatId;
            @SerializedName("weightUnitPrice")
            public long weightUnitPrice;
            @SerializedName("weightSalePrice")
            public long weightSalePrice;
            @SerializedName("limit")
            public int limit;
            @SerializedName("idCheck")
            public boolean idCheck;
            @SerializedName("barcode")
            public String barcode;
            @SerializedName("addTime")
            public long addTime;
            @SerializedName("mktprice")
            public long mktprice;
            @SerializedName("unCrossedPrice")
            public long unCrossedPrice;
            @SerializedName("sale")
            public boolean sale;
            /**
             * Spec pairs use int ids here, while ProductSpecVo in the cart package uses long ids
             * for the same specId and valueId keys.
             */
            @SerializedName("specList")
            public List<SpecListBean> specList;

            public static class SpecListBean implements Serializable{
                @SerializedName("specId")
                public int specId;
                @SerializedName("valueId")
                public int valueId;
                @SerializedName("name")
                public String name;
                @SerializedName("value")
                public String value;

            }
        }
    }


    /**
     * Declares no fields, so Gson creates an empty instance when a tax object is present and drops
     * its keys. Only null versus non-null carries information.
     */
    public static class TaxBean implements Serializable {



    }
}
