/*
 * Models a paged coupon list. Data holds count, size, pageNumber and a list of CouponItem, and
 * every one of these is bound by @SerializedName. The sample in the comments shows a page holding
 * a single coupon.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyCouponBean extends ResponseBean implements Serializable{

    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible edits to this
     * class.
     */
    private static final long serialVersionUID = -7503702143486647566L;

    /**
     * data : {"count":1,"data":[
     * {"type":20,"code":"1708019864","info":"满30元运费截取","name":"运费券","discount":0,"couponStatus":1,
     * "effectEndTime":1506686940000,"amount":3000,"effectStartTime":1504008512000}],"size":10,"pageNumber":1}
     */

    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {
        /**
         * count : 1
         * data : [{"type":20,"code":"1708019864","info":"满30元运费截取","name":"运费券","discount":0,"couponStatus":1,
         * "effectEndTime":1506686940000,"amount":3000,"effectStartTime":1504008512000}]
         * size : 10
         * pageNumber : 1
         */
        @SerializedName("count")
        public int count;
        /**
         * In the sample count is 1 while size is 10, so size is not the length of the data list.
         */
        @SerializedName("size")
        public int size;
        @SerializedName("pageNumber")
        public int pageNumber;
        @SerializedName("data")
        public List<CouponItem> data;
    }

    public class CouponItem implements Serializable {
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
         */
        @SerializedName("type")
        public int type;
        @SerializedName("code")
        public String code;
        @SerializedName("info")
        public String info;
        @SerializedName("name")
        public String name;
        @SerializedName("discount")
        public int discount;
        @SerializedName("couponStatus")
        public int couponStatus;
        /**
         * Both times are primitive long, so a missing key leaves 0 rather than null.
         */
        @SerializedName("effectEndTime")
        public long effectEndTime;
        /**
         * amount and discount are int here but long in the peach beans, so values copied between
         * them may need narrowing.
         */
        @SerializedName("amount")
        public int amount;
        @SerializedName("effectStartTime")
        public long effectStartTime;
        @SerializedName("shopName")
        public String shopName;

        /**
         * ischeck is also bound to a JSON key, so a response that carries ischeck replaces the
         * value set in the constructor.
         */
        @SerializedName("ischeck")
        public boolean ischeck;

        /**
         * Starts each item with ischeck false.
         */
        public CouponItem() {
            this.ischeck = false;
        }
    }
}
