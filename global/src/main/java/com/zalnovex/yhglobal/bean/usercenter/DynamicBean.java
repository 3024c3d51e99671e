package com.zalnovex.yhglobal.bean.usercenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DynamicBean implements Serializable{

    /**
     * Null when the key is missing; check before reading the unread flags.
     */
    @SerializedName("msgUnReaderReturnVo")
    public MsgUnReaderReturnVoBean msgUnReaderReturnVo;
    /**
     * One has-more flag per list below; each list is null if its key is absent.
     */
    @SerializedName("orderIsHashMore")
    public boolean orderIsHashMore;
    @SerializedName("logisticsIsHashMore")
    public boolean logisticsIsHashMore;
    @SerializedName("activityIsHashMore")
    public boolean activityIsHashMore;
    @SerializedName("activityUmpIsHashMore")
    public boolean activityUmpIsHashMore;
    @SerializedName("activityVos")
    public List<ActivityVosBean> activityVos;
    @SerializedName("logisticsVos")
    public List<LogisticsVosBean> logisticsVos;
    @SerializedName("orderVos")
    public List<OrderVosBean> orderVos;
    @SerializedName("umpActivityVos")
    public List<UmpActivityVosBean> umpActivityVos;

    /**
     * Counts are Object because the samples send null, which a primitive could not take.
     */
    public static class MsgUnReaderReturnVoBean {
        /**
         * logistics : true
         * logisticsCount : null
         * order : true
         * orderCount : null
         * activity : true
         * activityCount : null
         * umpActivity : true
         * umpActivityCount : null
         */

        @SerializedName("logistics")
        public boolean logistics;
        @SerializedName("logisticsCount")
        public Object logisticsCount;
        @SerializedName("order")
        public boolean order;
        @SerializedName("orderCount")
        public Object orderCount;
        @SerializedName("activity")
        public boolean activity;
        @SerializedName("activityCount")
        public Object activityCount;
        @SerializedName("umpActivity")
        public boolean umpActivity;
        @SerializedName("umpActivityCount")
        public Object umpActivityCount;
    }

    public static class ActivityVosBean {
        /**
         * messageId : 8905926
         * title : 9月7号集美测试
         * readState : 0
         * activityCode : dev20170907001
         * goodsImgKey : /PIC/GF00/AngusBeef/AngusBeef01/dapai_infant.jpg
         * msgdisTime : 2017-09-07 14:31:12
         * memberId : 45
         * showContent : logistics优惠券金额
         * activityEndTime : 2017-09-07 14:20:59
         * activityId : 63
         * activityName : 9月7号集美测试
         * shopId : 1416802547393
         * activityImi :
         * isHasMore : false
         */

        @SerializedName("messageId")
        public long messageId;
        @SerializedName("title")
        public String title;
        /**
         * Sample readState is 0; it is an int code, not a boolean.
         */
        @SerializedName("readState")
        public int readState;
        @SerializedName("activityCode")
        public String activityCode;
        @SerializedName("goodsImgKey")
        public String goodsImgKey;
        @SerializedName("msgdisTime")
        public String msgdisTime;
        /**
         * memberId is a String here but an int in the logistics and order beans.
         */
        @SerializedName("memberId")
        public String memberId;
        @SerializedName("showContent")
        public String showContent;
        @SerializedName("activityEndTime")
        public String activityEndTime;
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("activityName")
        public String activityName;
        /**
         * Sample shopId 1416802547393 needs a long; the sibling beans use int for it.
         */
        @SerializedName("shopId")
        public long shopId;
        @SerializedName("activityImi")
        public String activityImi;
        @SerializedName("isHasMore")
        public boolean isHasMore;
    }

    public static class LogisticsVosBean {
        /**
         * messageId : 8323593
         * orderId : 6977003
         * stateUpdateTime : 1491809214000
         * shopId : 1416802547393
         * memberId : 45
         * orderState : AllocatedReceipt
         * readState : 0
         * goodsId :
         * goodsImgKey : /PIC/00CT/5258265CE4DF4F6A9BB671F5CA6E58D4/6.jpg
         * msgdisTime : 2017-04-10 14:46:54
         * isHasMore : false
         */

        @SerializedName("messageId")
        public int messageId;
        @SerializedName("orderId")
        public long orderId;
        @SerializedName("stateUpdateTime")
        public long stateUpdateTime;
        /**
         * The sample shopId 1416802547393 does not fit in int, so Gson fails on such a value here.
         */
        @SerializedName("shopId")
        public int shopId;
        @SerializedName("memberId")
        public int memberId;
        @SerializedName("orderState")
        public String orderState;
        @SerializedName("readState")
        public int readState;
        /**
         * Object because the sample sends an empty value; it may be a String or null.
         */
        @SerializedName("goodsId")
        public Object goodsId;
        @SerializedName("goodsImgKey")
        public String goodsImgKey;
        @SerializedName("msgdisTime")
        public String msgdisTime;
        @SerializedName("showContent")
        public String showContent;
        @SerializedName("isHasMore")
        public boolean isHasMore;
        public String orderStateName = "";
    }

    public static class OrderVosBean {
        /**
         * messageId : 8315173
         * orderId : 6977003
         * stateUpdateTime : 1491178267000
         * shopId : 1416802547393
         * memberId : 45
         * orderState : YourPaymentWasFailure
         * readState : 0
         * goodsId :
         * goodsImgKey : /PIC/00CT/5258265CE4DF4F6A9BB671F5CA6E58D4/6.jpg
         * msgdisTime : 2017-04-03 16:50:16
         * showContent : 您的订单支付失败。
         * isHasMore : false
         */

        @SerializedName("messageId")
        public int messageId;
        @SerializedName("orderId")
        public long orderId;
        @SerializedName("stateUpdateTime")
        public long stateUpdateTime;
        @SerializedName("shopId")
        public int shopId;
        @SerializedName("memberId")
        public int memberId;
        @SerializedName("orderState")
        public String orderState;
        @SerializedName("readState")
        public int readState;
        @SerializedName("goodsId")
        public Object goodsId;
        @SerializedName("goodsImgKey")
        public String goodsImgKey;
        @SerializedName("msgdisTime")
        public String msgdisTime;
        @SerializedName("showContent")
        public String showContent;
        @SerializedName("isHasMore")
        public boolean isHasMore;
        /**
         * Also outside the JSON mapping; stays "" unless set in code.
         */
        public String orderStateName = "";
        /**
         * Absent from the sample; it reads 0 when the key is missing.
         */
        @SerializedName("applyId")
        public long applyId;
    }

    /**
     * Field names match the JSON keys directly, and the defaults prevent nulls from
     * null-initialised constructions.
     */
    public static class UmpActivityVosBean {
        /**
         * redPacketContent :
         * msgdisTime : 2017-02-27 16:33:40
         * jpush_type : 0
         * jpush_title :
         * jpush_data :
         */
        public String redPacketContent = "";
        public String msgdisTime = "";
        public int jpush_type = 0;
        public String jpush_title = "";
        public String jpush_data = "";
    }
}
