/*
 * Models the full shopping cart: CartData holds overall totals and one CartGroup per shop. Each
 * group holds its ProductVo items, free gifts and promotions, and ProductSpecVo lists an item's
 * spec values. The comment on price marks it as the per-item amount in fen.
 */
package com.zalnovex.yhfreshmarket.manager.bean.cart;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class Cart extends ResponseBean {

    private static final long serialVersionUID = 1L;

    public CartData data;

    public class CartData implements Serializable {

        private static final long serialVersionUID = 6498497728308953226L;

        public float productWeight;
        /**
         * Boxed Long fields such as this one stay null when their key is absent, and unboxing null
         * throws NullPointerException. Primitive fields like totalPmt read 0 instead.
         */
        public Long totalRealPrice;
        public int totalPmt;
        public int totalTariff;
        public List<CartGroup> groups;
        /**
         * The selected flag is an int here, in CartGroup and in ProductVo rather than a boolean,
         * so the server's values arrive unchanged.
         */
        public int selected;
        public int totalType;
        public int totalQuantity;
        public Long lastModify;
    }

    //购物车中商品所属不同的总店铺
    public class CartGroup implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<Gifts> gifts;
        public String shopName;
        public long shopId;
        public int shopType;
        /**
         * Freight, tariff and the price totals are boxed Longs that can be null, while totalPmt is
         * a primitive that defaults to 0.
         */
        public Long totalFreight;
        public String tipStatus;       // 提示店铺门槛
        public float productWeight;
        public int totalPmt;
        public Long totalTariff;
        public Long totalPrice;
        public Long totalRealPrice;
        public List<ProductVo> products;
        public List<Promotion> promotions;
        public int selected;
    }

    // 商品信息
    public class ProductVo implements Serializable {

        private static final long serialVersionUID = 1L;

        public Long productId;
        public String barcode;
        public Long goodsId;
        public String productName;
        /**
         * price and salePrice are ints, but bargainPrice, crossedPrice and unCrossedPrice are
         * boxed Longs, so mixing them in one expression needs a null check on the Long side first.
         */
        public int price; //单个商品分
        public String productImage;
        public int stock;
        public int salePrice;
        public String productAd;
        public boolean sale;
        public Long bargainPrice;
        public Long unCrossedPrice;
        public boolean favorite;
        public Long crossedPrice;
        public List<ProductSpecVo> specList;
        public Long backCatId;
        public String statusTip;
        public Long shopId;
        public int shopType;

        public String bn;
        public float weight;
        public String unit;
        public int buyType;
        public Long tariff;
        public int productStatus;
        public int quantity;
        public int limit;
        public int limitKind;
        public boolean idCheck;
        public int selected;
        public float totalWeight;
        /**
         * Unlike the Long totals on CartData and CartGroup, this total is a primitive int, so it
         * reads 0 rather than null when absent.
         */
        public int totalRealPrice;
        public Long addTime;//加入时间

    }

    //商品规格
    public class ProductSpecVo implements Serializable {

        private static final long serialVersionUID = 4665193857727672276L;
        public Long specId;
        public String name;
        public Long valueId;
        public String value;

    }

    //当前购物车下的赠品信息
    public class Gifts implements Serializable {

        /**
         * Gifts declares no serialVersionUID, so Java serialization computes one from the class
         * shape, and any field change makes previously serialized gifts unreadable. Values such as
         * stock, weight and limit are Strings here rather than ProductVo's numbers.
         */
        public String goodsId;
        public String productId;
        public String barcode;
        public String productName;
        public Long price;
        public int num;
        public String productImage;
        public String stock;
        public String salePrice;
        public String bn;
        public String weight;
        public String unit;
        public String buyType;
        public String tariff;
        public String productStatus;
        public int quantity;
        public String limit;
        public String limitKind;
        public boolean idCheck;
        public String productAd;
        public boolean sale;
        public Long bargainPrice;
        public boolean favorite;
        public List<ProductSpecVo> specList;
        public String statusTip;
        public String addTime;
        public String backCatId;
        public String targetId;
        public String type;
        public String shopId;
        public String shopType;
        public String selected;

    }

    //当前购物车下的优惠信息
    public class Promotion implements Serializable {

        private static final long serialVersionUID = 1L;

        public String toolName;
        public String ad;
        public int discount;

    }
}
