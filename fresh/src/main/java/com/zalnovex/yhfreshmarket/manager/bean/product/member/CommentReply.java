/*
 * Serializable data holder for a reply to a comment, with the same member, text, time, image and
 * order fields as Comment but no product id.
 */
package com.zalnovex.yhfreshmarket.manager.bean.product.member;

import java.io.Serializable;
import java.util.List;

public class CommentReply implements Serializable {
	public long memberId;
	public long commentId;
	public String profileImgUrl = "";
	public String nickName = "";
	public String comment;
	public long commentTime;
	public List<String> imgUrlList;
	public List<String> imgUrlHDList;
    public boolean hasOrder = false;
}
