/*
 * Wraps a lighter goods response than GlobalGoodsDetail, with ids, names, one image, stock, price
 * strings and the spec model used to pick a SKU. skuNames lists the spec groups and their values,
 * and skuMap maps a string key to each SKU's prices, stock and id. No field carries
 * @SerializedName, so under Gson each JSON key must equal the Java field name.
 */
package com.zalnovex.yhfreshmarket.manager.bean.product.goods;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.manager.bean.product.spec.SkuExtraInfo;
import com.zalnovex.yhfreshmarket.manager.bean.product.spec.SkuName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GlobalSimpleGoodsDetail extends ResponseBean implements Serializable{
    public Data data;

    public class Data implements Serializable {
        /**
         * 商品id <br>
         */
        public long goodsId = 0;

        /**
         * sku Id
         */
        public long productId = 0;

        /**
         * 商品名称 <br>
         */
        public String goodsName = "";

        /**
         * sku的名称 <br>
         */
        public String productName = "";
        /**
         * imageUrl has no default, so it stays null when unset, unlike the empty-string name
         * fields.
         */
        public String imageUrl;

        /**
         * 库存数量 <br>
         */
        public int store = 0;

        /**
         * 商品原价(￥)(在页面上显示原价时需要用它) <br>
         */
        public String priceYuan;

        /**
         * 商品优惠价格，全品优惠的价格(￥) <br>
         */
        public String payPriceYuan;

        /**
         * 获取商品更多规格
         */
        public List<SkuName> skuNames;

        /**
         * Lookup from a string key to one SKU's SkuExtraInfo; nothing in this class builds or
         * checks the keys.
         */
        public Map<String, SkuExtraInfo> skuMap;

        /**
         * 是否是国内商品
         */
        public String productType;

        /**
         * payPrice sits beside priceYuan and payPriceYuan with no unit stated, so check the server
         * field before doing arithmetic with it.
         */
        public String payPrice;
    }
}
