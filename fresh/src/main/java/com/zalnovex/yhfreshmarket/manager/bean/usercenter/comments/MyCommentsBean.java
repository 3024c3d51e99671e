/*
 * Gson model of a paged reply that lists products together with the comments left on each. The
 * outer data object holds the paging counts and a nested data list of products. Each product
 * carries its goods name, description, id, image, price and a list of CommentData.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.manager.bean.comment.CommentData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyCommentsBean extends ResponseBean implements Serializable {

    @SerializedName("data")
    public Data data;

    /**
     * Paging wrapper whose own list also uses the JSON key data, so the payload nests a data array
     * inside a data object.
     */
    public class Data {
        @SerializedName("data")
        public List<CommentsProduct> data;

        @SerializedName("count")
        public long count;

        @SerializedName("size")
        public long size;

        @SerializedName("pageNumber")
        public long pageNumber;
    }

    public class CommentsProduct {
        @SerializedName("goodsName")
        public String goodsName;

        @SerializedName("goodsDesc")
        public String goodsDesc;

        @SerializedName("goodsId")
        public long goodsId;

        @SerializedName("goodsImgUrl")
        public String goodsImgUrl;

        @SerializedName("commentList")
        public List<CommentData> commentList;

        @SerializedName("goodsPrice")
        public double goodsPrice;

        /**
         * commentListSize is taken as the server sends it and is not derived from commentList
         * here.
         */
        @SerializedName("commentListSize")
        public int commentListSize;
    }
}
