/*
 * Maps comment-count data onto a BaseResult subclass with total, good, bad and normal counts plus
 * goodRate, all as strings.
 */
package com.seldevan.mall.manager.bean;

import com.google.gson.annotations.SerializedName;

public class GoodsCommentCountBean extends BaseResult {

	
	@SerializedName("data")
	public Data data;

	public class Data {

		@SerializedName("totalNum")
		public String totalNum;

		@SerializedName("goodCommentNum")
		public String goodCommentNum;

		@SerializedName("badCommentNum")
		public String badCommentNum;

		@SerializedName("normalCommentNum")
		public String normalCommentNum;

		/**
		 * goodRate arrives as text; this class does not compute it from the counts.
		 */
		@SerializedName("goodRate")
		public String goodRate;

	}

}
