/*
 * Models a paged list of liked products. Data holds long size, count and pageNumber and a list of
 * PraiseProduct. Each PraiseProduct has product and goods ids, a name, an image, a member id,
 * price, umpPrice and an isPraise flag.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyPraiseBean extends ResponseBean implements Serializable{

    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {
        /**
         * size : 10
         * count : 2
         * pageNumber : 1
         */

        @SerializedName("size")
        public long size;
        @SerializedName("count")
        public long count;
        @SerializedName("pageNumber")
        public long pageNumber;
        @SerializedName("data")
        public List<PraiseProduct> data;
    }

    public class PraiseProduct implements Serializable {
        /**
         * productId : 1000133
         * productName : 橘子友谊赛
         * goodsId : 1000124
         * umpPrice : 3000
         * memberId : 5000006
         * price : 5000
         */

        @SerializedName("productId")
        public long productId;
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("productName")
        public String productName ;
        @SerializedName("goodsId")
        public long goodsId;
        /**
         * umpPrice and price are doubles, while the sample shows whole numbers such as 3000 and
         * 5000, so plain string conversion gives 3000.0 unless it is formatted.
         */
        @SerializedName("umpPrice")
        public double umpPrice;
        @SerializedName("memberId")
        public long memberId;
        @SerializedName("price")
        public double price;
        public boolean isPraise = false;
    }
}
