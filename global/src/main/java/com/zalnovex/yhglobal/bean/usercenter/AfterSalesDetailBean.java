/*
 * Maps one after-sales record read with Gson: each annotated public field takes the JSON key named
 * in its annotation, and the nested lists and the refundInfo object fill the inner types. Keys
 * absent from the response leave numbers at 0, booleans false and objects or lists null, so
 * readers must null-check refundInfo and each list before use. Amount and identifier fields are
 * long or int, not decimal, so a fractional value in any of them makes Gson fail the whole parse.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import com.zalnovex.yhglobal.bean.biz.PageEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 售后详情信息
 */

public class AfterSalesDetailBean extends PageEntity implements Serializable {

    /**
     * reverseApplyId : 141896
     * orderId : 14149364618171665
     * reverseType : 2
     * isHasLogist : false
     * reverseAppplyStatus : FINISH
     * shipType : 2
     * returnReason : 商品损坏
     * createTime : 1441134906000
     * statusViewName : 退货成功
     * isWriteLogist : true
     * returnDesc : 商品有点问题
     * shopId : 1416802547524
     * expressNo : 34324235
     * headImage : https://upload.wikimedia.org/wikipedia/commons/b/be/Shiba_inu_taiki.jpg
     * expressCompanyName : 申通
     * earlyRefundAmount : 90
     * customerUrl : 客服url
     * imagePath : 图片url的路径
     * reverseApplylog : [{"logStatus":"FINISH","modifyTime":"2017-06-12 14:32:45","seqNo":1,"statusViewName":"完成","operateType":"1","memo":"完成"}]
     * refundLog : [{"logStatus":"SUCCESS","modifyTime":"2017-06-12 13:55:15","seqNo":1,"statusViewName":"成功","operateType":"2","memo":"完成"}]
     * applyRefundAmount : 90
     */

    @SerializedName("reverseApplyId")
    public long reverseApplyId;
    /**
     * This must be a long: the sample order number 14149364618171665 is far above
     * Integer.MAX_VALUE, which is 2147483647.
     */
    @SerializedName("orderId")
    public long orderId;
    @SerializedName("reverseType")
    public String reverseType;
    @SerializedName("isHasLogist")
    public boolean isHasLogist;
    @SerializedName("memberName")
    public String memberName;
    /**
     * The key is matched exactly as it is spelled here, and any other spelling leaves this field
     * null.
     */
    @SerializedName("reverseAppplyStatus")
    public String reverseAppplyStatus;
    @SerializedName("shipType")
    public String shipType;
    @SerializedName("returnReason")
    public String returnReason;
    /**
     * This is held as text although the sample 1441134906000 is a number. Gson turns a JSON number
     * into its string form, so callers must parse it back to a long before using it as a time.
     */
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("statusViewName")
    public String statusViewName;
    @SerializedName("isWriteLogist")
    public boolean isWriteLogist;
    @SerializedName("returnDesc")
    public String returnDesc;
    /**
     * Sample shopId 1416802547524 is larger than Integer.MAX_VALUE, so this must be long.
     */
    @SerializedName("shopId")
    public long shopId;
    @SerializedName("shopName")
    public String shopName;
    @SerializedName("expressNo")
    public String expressNo;
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("expressCompanyName")
    public String expressCompanyName;
    /**
     * Amounts at this level are long, while RefundInfoBean amounts are int, so copying from here
     * into those fields needs a narrowing cast.
     */
    @SerializedName("earlyRefundAmount")
    public long earlyRefundAmount;
    @SerializedName("customerUrl")
    public String customerUrl;
    @SerializedName("refundInfo")
    public RefundInfoBean refundInfo;
    @SerializedName("imagePath")
    public String imagePath;
    @SerializedName("applyRefundAmount")
    public long applyRefundAmount;
    /**
     * shipAddr, shipMobile and shipName have the same names and String types as the fields of
     * AfterSaleReturnBean.
     */
    @SerializedName("shipAddr")
    public String shipAddr;
    @SerializedName("shipMobile")
    public String shipMobile;
    @SerializedName("shipName")
    public String shipName;

    /**
     * Entries keep their JSON order. Each entry has its own seqNo, and nothing here sorts by it.
     */
    @SerializedName("reverseApplylog")
    public List<ReverseApplylogBean> reverseApplylog;
    @SerializedName("refundLog")
    public List<RefundLogBean> refundLog;
    @SerializedName("items")
    public List<ItemsBean> items;

    /**
     * Holds the refund figures as int amounts; in the sample, realRefundAmount and refundAmount
     * are both 170, and the adjust, express and tax amounts are 0. This is a non-static inner
     * class, so code that creates it directly needs an enclosing AfterSalesDetailBean.
     */
    public class RefundInfoBean implements Serializable {
        /**
         * adjustAmount : 0
         * expressAmount : 0
         * refundStatus : FINISH
         * realRefundAmount : 170
         * taxAmount : 0
         * refundAmount : 170
         */

        @SerializedName("adjustAmount")
        public int adjustAmount;
        @SerializedName("expressAmount")
        public int expressAmount;
        @SerializedName("realRefundAmount")
        public int realRefundAmount;
        @SerializedName("salerMemo")
        public String salerMemo;
        @SerializedName("statusViewName")
        public String statusViewName;
        @SerializedName("refundStatus")
        public String refundStatus;
        @SerializedName("taxAmount")
        public int taxAmount;
        @SerializedName("refundAmount")
        public int refundAmount;
    }

    /**
     * Has the same fields and types as RefundLogBean but is a separate type, so a change to one
     * does not reach the other.
     */
    public class ReverseApplylogBean implements Serializable {
        /**
         * logStatus : SUCCESS
         * modifyTime : 2017-06-12 14:32:45
         * seqNo : 1
         * statusViewName : 完成
         * operateType : 1
         * memo : 完成
         */

        @SerializedName("logStatus")
        public String logStatus;
        @SerializedName("statusViewName")
        public String statusViewName;
        @SerializedName("modifyTime")
        public String modifyTime;
        /**
         * This is an int sequence number within the log; the samples start at 1.
         */
        @SerializedName("seqNo")
        public int seqNo;
        @SerializedName("operateType")
        public String operateType;
        @SerializedName("memo")
        public String memo;
    }

    public class RefundLogBean implements Serializable {
        /**
         * logStatus : SUCCESS
         * modifyTime : 2017-06-12 13:55:15
         * seqNo : 1
         * statusViewName : 成功
         * operateType : 2
         * memo : 完成
         */

        @SerializedName("logStatus")
        public String logStatus;
        @SerializedName("statusViewName")
        public String statusViewName;
        @SerializedName("modifyTime")
        public String modifyTime;
        @SerializedName("seqNo")
        public int seqNo;
        @SerializedName("operateType")
        public String operateType;
        @SerializedName("memo")
        public String memo;
    }

    /**
     * Describes one product line; unitPrice and weightSalePrice are long, while finalAmount and
     * taxAmount are int. In the sample, unitPrice is 170 and finalAmount is 34.
     */
    public class ItemsBean implements Serializable {
        /**
         * productName : 清明养生宴 平安螃蟹
         * productType : 0
         * unitPrice : 170
         * productSpec : 规格：1盒[2只] 温馨提示：洗手水预留广式点心价格！
         * finalAmount : 34
         * catchWeightInd : N
         * weightSalePrice : 0
         */

        @SerializedName("productName")
        public String productName;
        @SerializedName("productType")
        public String productType;
        @SerializedName("unitPrice")
        public long unitPrice;
        @SerializedName("productSpec")
        public String productSpec;
        @SerializedName("applyNum")
        public int applyNum;
        /**
         * weight and weightUnit are separate strings, so a numeric weight arrives as text and its
         * unit must be read from the next field.
         */
        @SerializedName("weight")
        public String weight;
        @SerializedName("weightUnit")
        public String weightUnit;
        @SerializedName("finalAmount")
        public int finalAmount;
        @SerializedName("taxAmount")
        public int taxAmount;
        @SerializedName("imageUrl")
        public String imageUrl;
        /**
         * This is a text flag (sample N), not a boolean, so compare it as a string.
         */
        @SerializedName("catchWeightInd")
        public String catchWeightInd;
        @SerializedName("weightSalePrice")
        public long weightSalePrice;
    }
}
