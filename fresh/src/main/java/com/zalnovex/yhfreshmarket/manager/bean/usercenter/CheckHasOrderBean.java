/*
 * Wraps a has-ordered check whose Data gives goodsId, memberId, the hasOrder flag, orderId and
 * orderTime.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckHasOrderBean extends ResponseBean implements Serializable{

    @SerializedName("data")
    public Data data;

    /**
     * Serializable, so a wrapper with data set can be serialized.
     */
    public class Data implements Serializable{

        @SerializedName("goodsId")
        public long goodsId;

        @SerializedName("hasOrder")
        public boolean hasOrder;
//如果获取的数据为true，则代表用户购买过该商品
//如果获取的数据为false,则代表用户没有购买过该商品
        @SerializedName("memberId")
        public long memberId;

        /**
         * orderId and orderTime are primitive long and read 0 when the key is missing, so check
         * hasOrder before relying on them.
         */
        @SerializedName("orderId")
        public long orderId;

        @SerializedName("orderTime")
        public long orderTime;

    }
}
