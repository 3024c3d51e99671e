package com.seldevan.mall.manager.bean.comment;

import java.io.Serializable;

/** An order line of the comment centre: the goods to comment on. */
public class CenterCommentListItem implements Serializable {
    public String orderId, goodsId, productId, name, image, createTime;
}
