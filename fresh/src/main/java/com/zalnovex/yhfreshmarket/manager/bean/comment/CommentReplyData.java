/*
 * Holds the nested record that CommentData.replyFor points to; its annotated fields use the same
 * JSON keys as the matching CommentData fields.
 */
package com.zalnovex.yhfreshmarket.manager.bean.comment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentReplyData {

	@SerializedName("commentId")
	public long				commentId;

	@SerializedName("nickName")
	public String			nickName;

	@SerializedName("memberId")
	public long				memberId;

	@SerializedName("memberName")
	public String			memberName;

	@SerializedName("profileImgUrl")
	public String			profileImgUrl;

	@SerializedName("commentTime")
	public long				commentTime;

	@SerializedName("comment")
	public String			comment;

	@SerializedName("hasOrder")
	public boolean			hasOrder;

	@SerializedName("imgUrlList")
	public List<String>		imgUrlList;

	@SerializedName("imgUrlHDList")
	public List<String>		imgUrlHDList;

	@SerializedName("isAnonymous")
	public boolean			isAnonymous;

	@SerializedName("customerService")
	public boolean			customerService	= false;
	
	/**
	 * These three ids are strings, unlike the long ids in CommentData, and start as empty strings,
	 * so a missing key leaves "" rather than null; with no annotation, Gson's default naming uses
	 * the field name as the key.
	 */
	public String goodsId = "";
	public String productId = "";
	public String shopId = "";

}
