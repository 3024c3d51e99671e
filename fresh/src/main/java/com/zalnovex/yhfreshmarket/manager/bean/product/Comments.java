/*
 * Wraps a paged comment response in two layers. The outer data key holds a Data object, and that
 * object's own data key holds the CommentData list, with size, count and pageNumber beside it.
 */
package com.zalnovex.yhfreshmarket.manager.bean.product;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.manager.bean.comment.CommentData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * <br/>
 * 评论
 * 
 */
public class Comments extends ResponseBean  implements Serializable{
	@SerializedName("data")
	public Data data;
	public class Data{
		@SerializedName("data")
	public List<CommentData> data;
		@SerializedName("size")
	public int size = 0;
		@SerializedName("count")
	public int count = 0;
		@SerializedName("pageNumber")
		public int pageNumber = 0;
	}
}
