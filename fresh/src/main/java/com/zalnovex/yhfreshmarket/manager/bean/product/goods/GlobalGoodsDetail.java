package com.zalnovex.yhfreshmarket.manager.bean.product.goods;

import com.zalnovex.yhfreshmarket.manager.bean.comment.CommentData;
import com.zalnovex.yhfreshmarket.manager.bean.product.member.PraisePerson;
import com.zalnovex.yhfreshmarket.manager.bean.product.shop.ShopTips;
import com.zalnovex.yhfreshmarket.manager.bean.product.spec.SkuExtraInfo;
import com.zalnovex.yhfreshmarket.manager.bean.product.spec.SkuName;
import com.zalnovex.yhfreshmarket.manager.bean.product.ump.SkuPromotionActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * <br>
 * 商品
 */

public class GlobalGoodsDetail implements Serializable {

    /**
     * 分享出去的地址
     */
    public String qiyuGoodUrl = "http://www.shop.example/";

    /**
     * Both image lists may stay null when the key is absent, since no default is set.
     */
    public List<ImageVo> goodsImages;

    public List<ImageVo> productImages;

    /**
     * Kept with the activity start and end times so countdowns can be measured against this value.
     */
    public long sysDate;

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
     * 首图 <br>
     */
    public String goodsImageUrl = "";

    /**
     * 图片 <br>
     */
    public String productImageUrl = "";

    /**
     * 店铺名称 <br>
     */
    public String shopName = "";

    /**
     * 评论总数 <br>
     */
    public int commentCount = 0;

    /**
     * 点赞总数 <br>
     */
    public int praiseCount = 0;

    /**
     * 品牌 <br>
     */
    public String brief = "";

    /**
     * 评论 列表<br>
     */
    public List<CommentData> comments = null;

    /**
     * 点赞customer列表 <br>
     */
    public List<PraisePerson> praiseMembs = null;

    /**
     * 店铺标签 <br>
     */
    public List<ShopTips> goodsTip = null;

    /**
     * 库存数量 <br>
     */
    public int store = 0;

    /**
     * 商品sku的基本属性， 如果传了规格数组，那么它显示的时候一般显示在规格的后边 <br>
     */
    public String productName = "";

    /**
     * 规格信息list
     */
    public List<ProductSpecVo> productSpecs = null;

    /**
     * 规格信息文字(+分隔) <br>
     */
    public String productSpecText = "";

    /**
     * 商品原价(￥)(在页面上显示原价时需要用它) <br>
     */
    public String priceYuan = "";

    /**
     * 商品优惠价格，全品优惠的价格(￥) <br>
     */
    public String payPriceYuan = "";

    /**
     * 产地 <br>
     */
    public String produceCountry = "";

    /**
     * 说明 <br>
     */
    public String goodsExplain = "";

    /**
     * 国旗图片 <br>
     */
    public String countryFlag = "";

    /**
     * 是否上下架 <br>
     */
    public boolean marketable = true;

    /**
     * 简介，比如:买10赠1个 <br>
     */
    public String intro = "";

    /**
     * 购买按钮提示，比如：预约、跳转到淘宝、抢购按钮 <br>
     */
    public String buyButtonTips = "";

    /**
     * 货品总库存数量 <br>
     */
    public int storeTotalNum = 0;

    /**
     * 商品状态(0: 活动商品 1：普通商品) <br>
     */
    public String goodsStatus = "0";

    /**
     * 活动结束时间(商品状态为活动商品时有值)， 单位毫秒，倒计时用 <br>
     */
    public long activityEndDate = 0;

    /**
     * 活动开始时间(商品状态为待上架商品时有值)，单位毫秒，倒计时用 <br>
     */
    public long activityStartDate = 0;

    /**
     * 是否点赞 <br>
     */
    public boolean isPraise = false;

    /**
     * 是否订购商品 <br>
     */
    public boolean hasBuy = false;

    /**
     * 购买时间 <br>
     */
    public long orderDate = 0;

    /**
     * 订单Id <br>
     */
    public long orderId = 0;

    /**
     * 获取商品更多规格
     */
    public List<SkuName> skuNames;

    /**
     * Maps a SKU key to its price and stock; null when absent, so check it before lookup.
     */
    public Map<String, SkuExtraInfo> skuMap;

    /**
     * Price fields carry no unit in the code; the SKU map keeps both yuan and cent strings, so
     * confirm the unit before mixing them.
     */
    public long unCrossedPrice;

    public long crossedPrice;
    /**
     * A String with no default, so it is null when absent, unlike the other text fields, which
     * default to "".
     */
    public String productType;

    /**
     * 用户收货地址 <br>
     */
    public String address = "";
    /**
     * No default, so 0 when absent; 0 is indistinguishable from a real limit of zero.
     */
    public int canBuyNum;

    /**
     * 已购买的数量
     */
    public int buyCount;

    //店铺id
    public long shopId;
    //商品列表上的满减、满赠提示
    public List<SkuPromotionActivity> promotionActivities;
}
