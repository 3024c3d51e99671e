/*
 * Extends BaseResult for the comment centre: data carries the total, the order lines to show and,
 * in a separate list, the points each order's comment earns.
 */
package com.seldevan.mall.manager.bean.comment;

import com.seldevan.mall.manager.bean.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/** The orders waiting for (or having) a comment, with their goods and the points a comment earns. */
public class CenterCommentListBean extends BaseResult {
    public CommentData data;

    public static class CommentData implements Serializable {
        public int total;
        public ArrayList<CenterCommentListItem> items;
        /**
         * Each entry names its order only by orderId, so an item's points are found by matching
         * that id against the items.
         */
        public ArrayList<CommentPoint> points;
    }

    public static class CommentOrderItem implements Serializable {
        public String orderId, goodsId, productId, name, image;
    }

    public static class CommentPoint implements Serializable {
        public String orderId;
        public int point;
    }
}
