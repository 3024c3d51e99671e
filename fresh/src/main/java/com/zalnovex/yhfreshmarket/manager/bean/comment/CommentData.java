/*
 * Holds one comment record that Gson fills from JSON, with each field read from the key named in
 * its @SerializedName annotation. replyFor holds a nested CommentReplyData object, and images
 * arrive as two separate lists of URL strings, imgUrlList and imgUrlHDList.
 */
package com.zalnovex.yhfreshmarket.manager.bean.comment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentData {

	@SerializedName("memberId")
	public long				memberId;

	@SerializedName("shopId")
	public long				shopId;

	@SerializedName("productId")
	public long				productId;

	@SerializedName("commentId")
	public long				commentId;

	@SerializedName("nickName")
	public String			nickName;
	
	@SerializedName("memberName")
	public String			memberName;

	@SerializedName("profileImgUrl")
	public String			profileImgUrl;

	@SerializedName("goodsId")
	public long				goodsId;

	/**
	 * A plain long, like the five id fields, so a missing key leaves it at 0 rather than null.
	 */
	@SerializedName("commentTime")
	public long				commentTime;

	@SerializedName("comment")
	public String			comment;

	@SerializedName("countPraise")
	public int				countPraise;

	@SerializedName("contact")
	public String			contact;

	@SerializedName("goodsName")
	public String			goodsName;

	@SerializedName("goodsImgUrl")
	public String			goodsImgUrl;

	@SerializedName("goodsDesc")
	public String			goodsDesc;

	@SerializedName("hasOrder")
	public boolean			hasOrder;

	@SerializedName("replyFor")
	public CommentReplyData	replyFor;

	@SerializedName("imgUrlList")
	public List<String>		imgUrlList;

	@SerializedName("imgUrlHDList")
	public List<String>		imgUrlHDList;

	@SerializedName("isAnonymous")
	public boolean			isAnonymous;

	@SerializedName("isPraise")
	public boolean			isPraise;

	@SerializedName("isPrimePraise")
	public boolean			isPrimePraise;

	/**
	 * The false initialiser is kept whenever an object built through the no-argument constructor
	 * gets no customerService key.
	 */
	@SerializedName("customerService")
	public boolean			customerService	= false;

}
