/*
 * Gson-mapped extras block of a promotion activity. It holds a nested buyType object that wraps a
 * buy type string. It also holds a group-buy object with time bounds, per-member and total limits,
 * join counts, flags, and an optional deposit schedule. The nested classes are static, so they can
 * be created without an ExtrasEntity instance. Each one is Serializable, so the whole tree can
 * travel with its parent.
 */
package com.zalnovex.yhglobal.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExtrasEntity  implements Serializable {

    @SerializedName("buyType")
    public BuyTypeEntity buyType;
    /**
     * The JSON key is group_buy with an underscore, unlike the camel-case keys elsewhere, and it
     * must match exactly for this block to bind.
     */
    @SerializedName("group_buy")
    public GroupBuyEntity groupBuy;

    /**
     * Wraps a single string, so the JSON nests a buyType string inside a buyType object.
     */
    public static class BuyTypeEntity implements Serializable {
        @SerializedName("buyType")
        public String buyType;
    }

    public static class GroupBuyEntity implements Serializable {
        @SerializedName("sendTime")
        public long sendTime;
        @SerializedName("limitValue")
        public int limitValue;
        @SerializedName("realValue")
        public int realValue;
        @SerializedName("startTime")
        public long startTime;
        @SerializedName("cancelOrder")
        public boolean cancelOrder;
        @SerializedName("canBuyNum")
        public int canBuyNum;
        @SerializedName("actType")
        public int actType;
        @SerializedName("freeDelivery")
        public boolean freeDelivery;
        /**
         * Has no initializer, so it stays null when the JSON lacks depositParam, and readers must
         * check it before use.
         */
        @SerializedName("depositParam")
        public DepositParamEntity depositParam;
        @SerializedName("endTime")
        public long endTime;
        @SerializedName("numPerMember")
        public int numPerMember;
        @SerializedName("realNum")
        public int realNum;
        @SerializedName("initPurchaseNum")
        public int initPurchaseNum;
        @SerializedName("warmTime")
        public long warmTime;
        @SerializedName("groupJoinedNum")
        public int groupJoinedNum;
        @SerializedName("groupTargetNum")
        public int groupTargetNum;
        @SerializedName("useCoupon")
        public boolean useCoupon;
        /**
         * The element type is a wildcard, so Gson fills it with generic maps, lists or primitives
         * rather than typed objects.
         */
        @SerializedName("kindInCart")
        public List<?> kindInCart;

        /**
         * Deposit and retainage amounts as ints, each payment stage with its own start and end
         * time.
         */
        public static class DepositParamEntity implements Serializable {
            @SerializedName("deposit")
            public int deposit;
            @SerializedName("retainage")
            public int retainage;
            @SerializedName("depositStartTime")
            public long depositStartTime;
            @SerializedName("retainageEndTime")
            public long retainageEndTime;
            @SerializedName("retainageStartTime")
            public long retainageStartTime;
            @SerializedName("depositEndTime")
            public long depositEndTime;
        }
    }
}
