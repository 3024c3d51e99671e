/*
 * Serializable data holder for one member's comment on a product: ids, display name, text, time,
 * two image URL lists, an optional CommentReply and an order flag.
 */
package com.zalnovex.yhfreshmarket.manager.bean.product.member;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {
	public long productId;
	public long memberId;
	public long commentId;
	public String profileImgUrl = "会员头像url";
	public String nickName = "会员昵称 如果匿名的话,则返回匿名;否则返回会员原昵称";
	public String comment = "";
	public long commentTime;
	public List<String> imgUrlList;
	public List<String> imgUrlHDList;
	public CommentReply replyFor;
    public boolean hasOrder = false;
}
