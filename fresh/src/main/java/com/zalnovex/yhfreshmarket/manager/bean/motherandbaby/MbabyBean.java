/*
 * Models the JSON reply for the three-grid mother-and-baby screen, read by Gson into public
 * fields. The reply's data object carries three lists: carousel ads, recommended products and spec
 * entries. MbabyProductBean is a second reply shape whose data key is a bare product array. Field
 * names may differ from JSON keys (proBn reads "bn"), and the annotation, not the field name,
 * decides the mapping. Every nested class is non-static, so creating one in code needs an
 * enclosing instance, as in outer.new MbabyAds().
 */
package com.zalnovex.yhfreshmarket.manager.bean.motherandbaby;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类的介绍：三格数据的返回对象
 */
public class MbabyBean extends ResponseBean implements Serializable {

    /**
     * The UID is pinned for MbabyBean itself, so adding fields does not break reading older
     * serialized copies. The nested classes declare none, so Java computes theirs from their
     * shape, and it shifts when their fields change.
     */
    private static final long serialVersionUID = -2849059859968394169L;

    /**
     * Gson leaves this null when the reply has no data key, so callers must check it and then each
     * list inside it before use.
     */
    @SerializedName(value = "data")
    public Data data;

    public class Data implements Serializable {
        //三格轮播图
        @SerializedName(value = "ads")
        public ArrayList<MbabyAds> ads;

        //三格推荐商品
        @SerializedName(value = "products")
        public ArrayList<MbabyProducts> products;

        //规格商品
        @SerializedName(value = "chars")
        public ArrayList<MbabyChars> chars;
    }

    /**
     * The start and end times stay as raw strings, since nothing here parses them. pointType and
     * searchWords are also kept as text for the caller to read.
     */
    public class MbabyAds implements Serializable {
        @SerializedName(value = "id")
        public String id;
        @SerializedName(value = "adImg")
        public String adImg;
        @SerializedName(value = "adName")
        public String adName;
        @SerializedName(value = "adUrl")
        public String adUrl;
        @SerializedName(value = "pointType")
        public String pointType;
        @SerializedName(value = "searchWords")
        public String searchWords;
        @SerializedName(value = "beginTime")
        public String beginTime;
        @SerializedName(value = "endTime")
        public String endTime;
    }

    /**
     * Each price is a float and each count an int. When a key is missing or null, Gson leaves
     * these at 0, so a zero price cannot be told apart from an absent one.
     */
    public class MbabyProducts implements Serializable {
        @SerializedName(value = "activityEndTime")
        public String activityEndTime;
        @SerializedName(value = "activityId")
        public String activityId;
        @SerializedName(value = "activityName")
        public String activityName;
        @SerializedName(value = "activityStartTime")
        public String activityStartTime;
        // 条形码
        @SerializedName(value = "barCode")
        public String barCode;

        @SerializedName(value = "brandId")
        public String brandId;
        @SerializedName(value = "commentCount")
        public int commentCount;
        @SerializedName(value = "countryFlag")
        public String countryFlag;
        @SerializedName(value = "crossedPrice")
        public float crossedPrice;
        @SerializedName(value = "goodsExplain")
        public String goodsExplain;

        // 商品ID
        @SerializedName(value = "goodsId")
        public String goodsId;
        @SerializedName(value = "imageKey")
        public String imageKey;
        @SerializedName(value = "imageUrl")
        public String imageUrl;
        @SerializedName(value = "mkPrice")
        public float mkPrice;
        @SerializedName(value = "marketable")
        public String marketable;

        // 支付价格
        @SerializedName(value = "payPrice")
        public float payPrice;

        // 赞成数
        @SerializedName(value = "praiseCount")
        public int praiseCount;

        // 商品价格
        @SerializedName(value = "price")
        public float price;

        // 商品编码
        @SerializedName(value = "bn")
        public String proBn;

        @SerializedName(value = "produceCountry")
        public String produceCountry;

        // 商品id
        @SerializedName(value = "productId")
        public String productId;

        // 商品名称
        @SerializedName(value = "productName")
        public String productName;

        // 商品类型
        @SerializedName(value = "productType")
        public int productType;
        @SerializedName(value = "secKillActivityId")
        public String secKillActivityId;
        @SerializedName(value = "store")
        public int store;
        @SerializedName(value = "sysDate")
        public String sysDate;
        /**
         * The key spelling is matched exactly as written, so correcting it here would stop this
         * value from being filled.
         */
        @SerializedName(value = "unCrosedPrice")
        public float unCrosedPrice;
    }

    /**
     * This carries the same ad-style fields as MbabyAds, without the time window and with an added
     * productId.
     */
    public class MbabyChars implements Serializable {
        @SerializedName(value = "id")
        public String id;
        @SerializedName(value = "adName")
        public String adName;
        @SerializedName(value = "adImg")
        public String adImg;
        @SerializedName(value = "adUrl")
        public String adUrl;
        @SerializedName(value = "pointType")
        public String pointType;
        @SerializedName(value = "productId")
        public String productId;
        @SerializedName(value = "searchWords")
        public String searchWords;
    }

    /**
     * This is a separate reply type, not a field of MbabyBean: its data key is a JSON array read
     * straight into the product list. It is still an inner class, so building one by hand needs an
     * MbabyBean instance.
     */
    public class MbabyProductBean extends ResponseBean implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName(value = "data")
        public ArrayList<MbabyProducts> dataList;
    }
}
