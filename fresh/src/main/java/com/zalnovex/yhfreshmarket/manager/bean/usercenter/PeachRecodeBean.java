/*
 * Models the same peach response as the other peach beans, but reads hasCoupons as a paged
 * HasCouponBean whose items are PeachRecodeData. Data also carries string totals, an AllCoupons
 * page of Coupon and a ChangDetail page of ChangDetailData, with peachdata bound to the JSON key
 * data. PeachRecodeData differs from Coupon in types: type, discount and couponStatus are strings,
 * matching the quoted values in its sample.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PeachRecodeBean extends ResponseBean implements Serializable{

    /**
     * Only the annotation ties this field to the JSON key data, so keep the annotation when
     * renaming the field.
     */
    @SerializedName("data")
    public Data peachdata;

    public class Data implements Serializable {
        @SerializedName("peachTot")
        public String peachTot;
        /**
         * hasCoupons must arrive as a JSON object here; if the server sends a plain string, as
         * PeachDetailBean expects, Gson fails the whole parse with a JsonSyntaxException.
         */
        @SerializedName("hasCoupons")
        public HasCouponBean hasCoupons;
        @SerializedName("peachFreeze")
        public String peachFreeze;
        @SerializedName("allCoupons")
        public AllCoupons allCoupons;
        @SerializedName("changDetails")
        public ChangDetail changDetails;
    }

    public class ChangDetail implements Serializable{
        @SerializedName("data")
        public List<ChangDetailData> data;
        /**
         * hasNext tells whether another page of change records follows.
         */
        @SerializedName("hasNext")
        public boolean hasNext;
    }
    public class ChangDetailData implements Serializable{
        @SerializedName("eventDesc")
        public String eventDesc;
        @SerializedName("eventNum")
        public String eventNum;
        @SerializedName("eventName")
        public String eventName;
        /**
         * peach is a long per change, while the Data totals are strings, so convert before
         * comparing.
         */
        @SerializedName("peach")
        public long peach;
        @SerializedName("ifFreeze")
        public boolean ifFreeze;
        @SerializedName("time")
        public String time;
    }
    public class AllCoupons implements Serializable{
        @SerializedName("hasNext")
        public boolean hasNext;
        @SerializedName("data")
        public List<Coupon> data;
        /**
         * count is its own long total and need not match the size of data.
         */
        @SerializedName("count")
        public long count;

    }

    /**
     * Coupon uses long for type, discount, couponStatus and amount, whereas PeachRecodeData keeps
     * the first three as strings, so compare the two kinds with care.
     */
    public class Coupon implements Serializable{
        @SerializedName("type")
        public long type;
        @SerializedName("info")
        public String info;
        @SerializedName("shopName")
        public String shopName;
        @SerializedName("name")
        public String name;
        @SerializedName("discount")
        public long discount;
        /**
         * The times are primitive long and read 0 when the key is missing.
         */
        @SerializedName("effectEndTime")
        public long effectEndTime;
        @SerializedName("code")
        public String code;
        @SerializedName("couponStatus")
        public long couponStatus;
        @SerializedName("amount")
        public long amount;
        @SerializedName("effectStartTime")
        public long effectStartTime;
        @SerializedName("peachChangTime")
        public String peachChangTime;
        /**
         * needPeach is a long cost, and no check against peachTot is made here.
         */
        @SerializedName("needPeach")
        public long needPeach;
        @SerializedName("isChang")
        public boolean isChang;
    }

    /**
     * Adds totalPageCount to the usual size, count, pageNumber and hasNext. In the sample one
     * coupon with size 10 gives totalPageCount 1 and hasNext false, so either the counter or the
     * flag can end paging.
     */
    public class HasCouponBean implements Serializable{


        /**
         * size : 10
         * count : 1
         * pageNumber : 1
         * totalPageCount : 1
         * hasNext : false
         * data : [{"type":"20","code":"1708019864","info":"满30元运费截取","name":"运费券","discount":"0","couponStatus":"1","effectEndTime":1506686940000,"amount":"3000","effectStartTime":1504008512000,"needPeach":0,"peachChangTime":"","isChang":false}]
         */

        @SerializedName("size")
        public long size;
        @SerializedName("count")
        public long count;
        @SerializedName("pageNumber")
        public long pageNumber;
        /**
         * totalPageCount is read from the server and not derived from count and size in this
         * class.
         */
        @SerializedName("totalPageCount")
        public long totalPageCount;
        @SerializedName("hasNext")
        public boolean hasNext;
        @SerializedName("data")
        public List<PeachRecodeData> data;
    }
    /**
     * Item type for hasCoupons. Unlike Coupon, it holds status and money codes as strings and has
     * no link to the AllCoupons list.
     */
    public class PeachRecodeData implements Serializable {
        /**
         * type : 20
         * code : 1708019864
         * info : 满30元运费截取
         * name : 运费券
         * discount : 0
         * couponStatus : 1
         * effectEndTime : 1506686940000
         * amount : 3000
         * effectStartTime : 1504008512000
         * needPeach : 0
         * peachChangTime :
         * isChang : false
         */

        @SerializedName("type")
        public String type;
        /**
         * code is a string, so leading zeros or long digit runs keep their exact form.
         */
        @SerializedName("code")
        public String code;
        @SerializedName("info")
        public String info;
        @SerializedName("name")
        public String name;
        /**
         * discount and couponStatus are strings, so a numeric check needs parsing first, for
         * example "1" to 1; a non-numeric value throws NumberFormatException.
         */
        @SerializedName("discount")
        public String discount;
        @SerializedName("couponStatus")
        public String couponStatus;
        /**
         * The times are primitive long and stay 0 when the key is absent.
         */
        @SerializedName("effectEndTime")
        public long effectEndTime;
        /**
         * amount is long even though the sample quotes it as "3000"; Gson's reader accepts a
         * quoted number for a long field and fails only when the text is not numeric.
         */
        @SerializedName("amount")
        public long amount;
        @SerializedName("effectStartTime")
        public long effectStartTime;
        @SerializedName("needPeach")
        public long needPeach;
        /**
         * The sample sends peachChangTime as an empty string, so check for empty as well as null.
         */
        @SerializedName("peachChangTime")
        public String peachChangTime;
        @SerializedName("isChang")
        public boolean isChang;
        /**
         * shopName is absent from the sample, so it stays null when the server omits it.
         */
        @SerializedName("shopName")
        public String shopName;


    }

}
