package com.zalnovex.yhfreshmarket.manager.bean.product.ump;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品当前的有效促销活动
 * varchar  name;
 * varchar  price;
 * varchar  text;
 * varchar  type;  优惠活动类型说明 (binggo实付金额[‘全品’] 实付金额:￥8.00[‘全品’])
 * varchar  gift;
 */
public class SkuPromotionActivity implements Serializable {
    /**
     * Text defaults to ""; price and gift stay null when absent.
     */
    public String name = ""; //促销名称    &nbsp
    public String ad = ""; //广告语         &nbsp
    /**
     * Show this only when it is neither null nor empty.
     */
    public String text = ""; //!=null||!="" 显示,否则不显示 优惠活动类型说明 (binggo实付金额[‘全品’] 实付金额:￥8.00[‘全品’])
    /**
     * Shown only for flash sales, with the flash-sale price prefix added before it.
     */
    public  String price ;//价格（秒杀有，前缀是秒杀价：）同target下的valueInfo
    public String gift; //赠品
    /**
     * Type codes: 10 has a discount price, 20 has a gift, 30 is a coupon.
     */
    public String type = ""; //优惠活动类型说明:  10存在优惠价,20存在赠品 30优惠券
    @SerializedName("gifts")
    public ArrayList<Gifts> gifts;
    /**
     * Holds the flash-sale and group-buy settings; either may be null when that activity does not
     * apply.
     */
    public Extras extras;         //扩展属性
    /**
     * No unit is stated; compare it with the millisecond times elsewhere before using it.
     */
    public long endTime;
    /**
     * Non-static inner classes, so instances need an enclosing SkuPromotionActivity.
     */
    public class Gifts implements Serializable{
        public long id;
        //id	varchar	赠品商品id
        public String name;
        //name	varchar	赠品商品名称
        @SerializedName("items")
        public ArrayList<Items> items;

        /**
         * A single gift item; num is how many are given and store is the stock available.
         */
        public class Items implements Serializable{
            public long id;
            //id	varchar	赠品商品id
            public String name;
            //name	varchar	赠品商品名称
            public String imageKey;
            //imageKey	varchar	商品图片key
            public String imageUrl;
            //imageUrl	varchar	商品图片地址
            public String specText;
            //specText	varchar	商品规格
            public int num;
            //num	int	赠送数量
            public int store;
            //store	int	可用库存
            public boolean limited;
            //limited	bool	是否主动设置限时购标记(0:否 1:是)
            public int limitType;
            //limitType	int	限时购方式(10:每单次购买多少件,20:每会员购买多少件,30:每天购买多少件)
            public int limitValue;
            /**
             * Coupon kind codes: 10 single item, 20 order, 30 card set, 50 shipping, 60 gift.
             */
            public int type;
            /*
         * limitValue	int	限时购数额
         * type=10:券类型（单品类:10,订单类:20,套卡类:30,运费类:50,赠品类:60）*/
        }
    }
    /**
     * The JSON key for group buy is literally "group_buy", so this field name must not be changed.
     */
    public class Extras implements Serializable{

        public XSQG xsqg;		//秒杀属性
        //拼团属性 group_buy
        public GroupBuy group_buy;
        public class XSQG implements Serializable{
            public int canBuyNum;//	int	可购买量
            public String kindPerMemberOrder;//	string	订单购买限制文案
            /**
             * Limit codes: 10 per order, 20 per member at once, 30 per day, 40 per member per day,
             * 50 per-day spec cap.
             */
            public int limitType;//	int	限制类型(10:单次订单购买上限,20:会员一次性购买上限,30:每日可购买数量,40:会员每日可购买,50秒杀日规格上限)
            public int limitValue;//	int	限制额度
            public int numPerMember;//	int	每个会员可购买数量
            public int realNum;//	int	商品原总库存
            public int realValue;//	int	商品限购数量
        }

        /**
         * Settings for a group purchase; limitValue is the number of people needed to form the
         * group.
         */
        public class GroupBuy implements Serializable{
            //int	初始值，当value_type=1时，表示固定值；当value_type=2时表示来自后台订单确认接口统计值
            public int initPurchaseNum;
            public int limitValue;//	int	多拼数量
            /**
             * The misspelled name must stay as it is, because it matches the JSON key.
             */
            public int numPerMenber;// int	每会员最大购买数
            public int realNum;//	int	商品原总库存
            public int canBuyNum;
            public int actType;
            public long endTime;
            public long sendTime;
            public long startTime;
            public boolean useCoupon;
        }
    }

}
