/*
 * Serializable order line of the comment centre; the same record serves goods that are still
 * waiting for a comment and goods already commented.
 */
package com.seldevan.mall.manager.bean.comment;

import java.io.Serializable;

/** An order line of the comment centre: the goods to comment on. */
public class CenterCommentListItem implements Serializable {
    public String orderId, shopId, goodsId, productId, name, image, createTime, comment;
    /** The stars given (commented goods). */
    public int point;
}
