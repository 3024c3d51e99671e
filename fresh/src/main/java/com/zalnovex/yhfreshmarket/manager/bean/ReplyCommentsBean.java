/*
 * Response holder whose data, read from the JSON key "data", is a single CommentData object from
 * the comment package.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import com.zalnovex.yhfreshmarket.manager.bean.comment.CommentData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReplyCommentsBean extends ResponseBean implements Serializable {

	@SerializedName("data")
    public CommentData data;

}
