/*
 * Lists the payment methods the server offers, each with a name, code, icon and discount texts. A
 * set of extra fields holds list layout state. Gson fills the annotated fields. Screen code sets
 * the unannotated ones, which start as false or 0.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 
 * 类的介绍：支付方式Bean
 */
public class PaymentsBean extends ResponseBean {

    @SerializedName("data")
    public List<Payments> data;

    public class Payments {
        @SerializedName(value = "name")
        public String name;// "微信",
        @SerializedName(value = "code")
        public int code;

        @SerializedName(value = "iconUrl")
        public String iconUrl;
        // 文本
        public String PayTypeName;// "微信",

        /**
         * isSelected through isLast have no annotation. Gson still matches them by their exact
         * field names, so they stay false or 0 unless the reply has those keys.
         */
        public boolean isSelected;// 是否是默认选中

        // 布局类型
        public int layoutType;

        public boolean isFirst;// 是否第一个布局

        public boolean isClickable;// 是否可以点击

        public boolean isOne;

        public boolean isLast;

        // -----------------------------------------优惠action----start---------------------------------
        @SerializedName(value = "discountDetail")
        public String discountDetail;// 该活动的所有优惠详情

        /**
         * The balance is kept as a String, so it is shown as received, not parsed.
         */
        @SerializedName(value = "yue")
        public String yue;// 余额

        @SerializedName(value = "discountAd")
        public String discountAd;// 该活动的一个优惠操作内容：如"每单返2元优惠券"

        @SerializedName(value = "discountHref")
        public String discountHref;// 该活动的一个优惠操作内容点击跳转的链接

        @SerializedName(value = "discountName")
        public String discountName;// 该活动的一个优惠word

        // -------------------------------------活动计数--------start-----------------
        @SerializedName(value = "curDateRemainActNum")
        public String curDateRemainActNum;// 当天剩余活动个数：参加支付方式活动剩余名额X名

        // -----------------------------------活动计数---------end----------------------

    }
}
