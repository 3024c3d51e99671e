/*
 * Gson model of a paged reply that lists goods marked as not yet commented. It is wrapped like the
 * commented list: an outer data object holds int paging fields and a nested data list of products
 * with name, description, id, two image URLs and a price.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyNotCommentBean extends ResponseBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization compatible across builds as long as the
     * value stays unchanged.
     */
    private static final long serialVersionUID = -7503702143486647566L;

    @SerializedName("data")
    public MyNotCommentData data;

    public class MyNotCommentData {
        @SerializedName("data")
        public List<NotCommentProduct> data;

        @SerializedName("count")
        public int count;

        @SerializedName("size")
        public int size;

        @SerializedName("pageNumber")
        public int pageNumber;
    }

    public class NotCommentProduct {
        @SerializedName("goodsName")
        public String goodsName;

        @SerializedName("goodsDesc")
        public String goodsDesc;

        @SerializedName("goodsId")
        public long goodsId;

        @SerializedName("goodsImgUrl")
        public String goodsImgUrl;

        /**
         * A second image URL read under its own JSON key, next to goodsImgUrl.
         */
        @SerializedName("goodsImgHDUrl")
        public String goodsImgHDUrl;

        /**
         * Read as a long, unlike the double goodsPrice of the commented product list.
         */
        @SerializedName("goodsPrice")
        public long goodsPrice;
    }
}
