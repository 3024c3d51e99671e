package com.zalnovex.yhglobal.bean.product;

import com.zalnovex.yhglobal.bean.shoppingcart.ProductSpecVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductDetailInfoEntity implements Serializable {

    public String catchWeightInd = "";
    //重量
    public String weight = "";
    //称重后的商品金额
    public long weightSalePrice = 0;

    public String goodsPackage;

    //称重商品描述
    public String wightGoodsDesc = "";

    //商品Id
    public Long goodsId;
    //商品名称
    public String goodsName = "";
    //商品公共图
    public String goodsImageUrl = "";

    //货品id
    public Long productId;
    //货品图
    public String productImageUrl = "";
    public int productType;
    public String prductIds;
    //商铺名称
    public String shopName = "";
    //店铺地址
    public String shopAddress = "";
    public String shopLogo;
    public ArrayList<String> shopZiZhiImgs;
    //促销信息
    public String brief = "";
    //商品库存 大于0有货，等于0无货
    public Integer store = 0;
    //货品(Sku)Name ，在购物车和订单中显示的name
    public String productName = "";
    //货品规格
    public List<ProductSpecVo> productSpecs = null;
    //货品规格描述
    public String productSpecText = "";
    //上市时间
    public long orderDate;
    //品牌
    public String brand;
    //单位
    public String unit;
    //规格
    public String unitSize;
    public String grossWeight;
    //仓库地址
    public String warehouseAddress = "";
    //商品说明
    public String goodsExplain = "";
    //true正常（上架），false 下架
    public Boolean marketable = true;
    //详细描述
    public String intro = "";
    //商品类别
    public String type1;
    //商品类别
    public String type2;
    //购买数量
    public Integer storeTotalNum = 0;
    //地址
    public String address = "";
    //商铺Id
    public Long shopId;
    //自营店铺复制地址
    public String shopUrl = "";
    //订单Id
    public Long orderId;
    //售价
    public Integer price;
    public String priceYuan;

    public Integer mkPrice;

    //多规格商品 规格可买数量
    public Integer canBuyNum = null;
    //运费描述
    public String freightDesc;
    public String expressDesc;
    //是否支持配送
    public Boolean supportDelivery = true;
    //邮寄描述
    public String rapAndEmsStr = "";
    //封装物
    public String combPackage;

    public String payPriceYuan;

    //封装SKU节点
    public HashMap<String, SkuMapEntity> skuMap;
    //商品货号
    public String goodsBn;

    //支付的价格
    public long payPrice;
    //裸价
    public long crossedPrice;
    //非裸价
    public long unCrossedPrice;
    //客服号码
    public String customerCode;
    public String customerUrl;


    //商品图片节点
    public List<SkuImage> goodsImages;
    public List<SkuImage> productImages;


    //是否自营 默认都是自营商品
    public Boolean isSelfShop = true;

    //7鱼标签
    public String qiyuGoodUrl;

    public int goodsStatus;
    //已被选的主题
    public List<MemberTopicVo> selectTopic;

    //活动ID 秒杀活动
    public Long actityId;
    //活动开始时间
    public long activityStartDate;
    //活动结束时间
    public long activityEndDate;
    //系统时间
    public long sysDate;

    public Boolean isPraise;
    //点赞数
    public int praiseCount;
    //是否是秒杀活动的商品
    public boolean isSeckillActity;
    //拼团使用的字段
    public SkuGroupBuyExtra groupBuyExtra;
    //门店信息
    public ShopDistrictVo shopDistrictVo;
    //促销活动
    public List<SkuPromotionActivity> promotionActivities;

    //销量描述
    public String saleCount;

    public String buyButtonTips;

    //售点说明
    public String salePoint;

    //购买类型
    public class BuyType {
    }

    //整理SKU
    public ArrayList<SkuNamesEntity> skuNames;

}
