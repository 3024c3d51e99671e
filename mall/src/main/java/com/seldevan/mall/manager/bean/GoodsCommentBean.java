/*
 * Maps a paged comment reply onto a BaseResult subclass through Gson names: data holds page
 * counters and a list of Comment entries, each with point, text, author, times and reply fields.
 */
package com.seldevan.mall.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsCommentBean extends BaseResult {

	
	@SerializedName("data")
	public Data data;

	public class Data {

		@SerializedName("totalPages")
		public int totalPages;
		

		@SerializedName("totalnum")
		public int totalnum;

		@SerializedName("pageSize")
		public int pageSize;

		/**
		 * The JSON key is data but the Java field is result, so code reads data.result, not
		 * data.data.
		 */
		@SerializedName("data")
		public List<Comment> result;
		
		@SerializedName("pageNum")
		public int pageNum;

	}

	public class Comment {

		@SerializedName("commentTime")
		public String commentTime;

		@SerializedName("point")
		public int point;

		@SerializedName("comment")
		public String comment;

		@SerializedName("replyTime")
		public String replyTime;

		@SerializedName("replyAuthor")
		public String replyAuthor;

		@SerializedName("author")
		public String author;

		/**
		 * hasReply is a separate flag; this class does not clear replyComment or replyAuthor when
		 * it is false.
		 */
		@SerializedName("hasReply")
		public boolean hasReply;

		@SerializedName("replyComment")
		public String replyComment;


	}

}
