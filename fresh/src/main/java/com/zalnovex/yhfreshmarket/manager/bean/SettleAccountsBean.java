/*
 * Response model for checkout settlement, built as a tree of nested inner classes. Data holds the
 * order-wide totals, ID-check flags, tax categories, delivery addresses, items that cannot be
 * settled, and per-shop Groups. Each Group carries its own totals, the coupon in use, products,
 * delivery options, promotions and gifts, and a Shipping option may list self-pickup points. Money
 * and weight totals are Strings throughout, so callers parse them before doing arithmetic.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SettleAccountsBean extends ResponseBean {

    public Data data;

    public class Data implements Serializable {
        /**
         * When true, idCheckType below tells which kind of check applies, and each Product has its
         * own idCheck flag.
         */
        public boolean needIdCheck;

        public int idCheckType;

        public String tip;

        public ArrayList<String> taxCategory;

        public String totalPrice;

        public String totalPmt;

        public String totalFreight;

        public String totalRealPrice;

        public String totalTariff;

        public String productWeight;

        public String memberId;

        public int submitTag;

        public int submitCheckTag;

        public ArrayList<Group> groups;

        /**
         * Uses the same Product class as a Group's products and gifts, so these items have the
         * same fields as settled ones.
         */
        public ArrayList<Product> unableItems;

        public ArrayList<Address> addresses;

    }

    /**
     * Besides the postal fields, an address carries a self-pickup choice through selectSelf,
     * selfAddr, selfId and selfName.
     */
    public class Address implements Serializable {
        public boolean selected;
        public String addr;
        public String addrId;
        public String name;
        public String realName;
        public String addrType;
        public String mobile;
        public String tel;
        public String zip;
        public String areaInfo;
        public boolean needEdit;
        public String idCard;
        public boolean selectSelf;
        public String selfAddr;
        public String selfId;
        public String selfName;
    }

    public class Group implements Serializable {
        public String shopId;
        public String shopName;
        public String totalPrice;
        public String totalPmt;
        public String totalFreight;
        public String totalRealPrice;
        public String totalWeight;
        public String totalTariff;
        public String productWeight;
        /**
         * A single Coupon rather than a list, so each group holds at most one applied coupon.
         */
        public Coupon useCoupon;
        public ArrayList<Product> products;
        public ArrayList<Shipping> deliveries;
        public ArrayList<Promotion> promotions;
        public ArrayList<Product> gifts;

    }

    /**
     * A delivery option for one shop. selected marks the chosen option, and cartDeliverySelfs
     * lists pickup points, each with its own selected flag.
     */
    public class Shipping implements Serializable {
        public String id;
        public boolean selected;
        public String type;
        public String title;
        public String shopId;
        public String description;
        public String totalFreight;
        public boolean isSelf;
        public ArrayList<DeliverySelfs> cartDeliverySelfs;
    }

    public class DeliverySelfs implements Serializable {
        public String transportConfigId;
        public String address;
        public boolean selected;
    }

    public class Promotion implements Serializable {
        public String toolName;
        public String discount;
        public String ad;
    }

    /**
     * Most numbers are Strings here, such as price, stock and weight, while num and type are ints
     * and targetId is a long. selected is a String, not a boolean as in the other classes.
     */
    public class Product implements Serializable {
        public String shopId;
        public String goodsId;
        public String productId;
        public String productName;
        public String productImage;
        public ArrayList<Spec> specList;
        public int num;
        public String price;
        public String salePrice;
        public String unit;
        public String backCatId;
        public String shopType;
        public boolean favorite;
        public String barcode;
        public String productStatus;
        public String selected;
        public String limit;
        public String limitKind;
        public String addTime;
        public long targetId;
        public String stock;
        public String tariff;
        public String bn;
        public String quantity;
        public String weight;
        public String buyType;
        public String unCrossedPrice;
        public String crossedPrice;
        public boolean idCheck;
        public int type;
        public String productAd;
        public boolean sale;
    }

    /**
     * discount is a String like the other money values, so parse it before applying it to a total.
     */
    public class Coupon implements Serializable {
        public String type;
        public String cpnsName;
        public String discount;
        public String code;
    }

    /**
     * One specification of a product, pairing a spec id and name with the chosen value and that
     * value's id.
     */
    public class Spec implements Serializable {
        public String specId;
        public String value;
        public String valueId;
        public String name;
    }


}
