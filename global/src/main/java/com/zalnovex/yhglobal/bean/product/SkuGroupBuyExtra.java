/*
 * Gson fills these public fields straight from JSON with no conversion or checks: times as longs,
 * counts and limits as ints, flags as booleans, plus a nested deposit block and an untyped cart
 * list. Missing keys leave primitives at 0 or false and references at null.
 */
package com.zalnovex.yhglobal.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson-mapped group-buy data. It mirrors ExtrasEntity.GroupBuyEntity, so keep both in step.
 */
public class SkuGroupBuyExtra implements Serializable {
    /**
     * A long, so a missing or null value reads 0 and cannot be told apart from a real 0.
     */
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
     * Null when the key is absent, so read its times only after a null check.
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
     * Element type is unknown, so Gson fills it with generic maps or lists.
     */
    @SerializedName("kindInCart")
    public List<?> kindInCart;

    /**
     * Serializable, so it can be Java-serialized together with this class.
     */
    public static class DepositParamEntity implements Serializable {
        /**
         * An int, so a fractional JSON number here makes Gson throw instead of rounding.
         */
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
