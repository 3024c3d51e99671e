/*
 * Serves both as one comment record and as a list reply: data nests further GoodsCommentInfo
 * items, and total holds a count.
 */
package com.seldevan.mall.manager.bean;

import java.util.ArrayList;

public class GoodsCommentInfo extends BaseResult{

	public String ip;
	public String title;
	public String point;
	public String time;
	public String author;
	public String contact;
	public String toId;
	public String authorId;
	public String commentId;
	public String forCommentId;
	public String comment;
	public String typeId;
	public String productId;
	public String orderId;
	/**
	 * isHiddenName is false unless it is set.
	 */
	public boolean isHiddenName;
	
	public int total;
	
	public ArrayList<GoodsCommentInfo> data;
	
}
