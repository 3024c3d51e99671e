/*
 * Base fields inherited by each dynamic-feed entry class in DynamicBean, mapped by Gson from their
 * @SerializedName keys; readState is the only int, and the ids and display time are strings.
 */
package com.zalnovex.yhfreshmarket.manager.bean.dynamic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DynamicListBean implements Serializable {

	@SerializedName("goodsImgKey")
	public String	goodsImgKey;

	@SerializedName("msgdisTime")
	public String	msgdisTime;

	@SerializedName("memberId")
	public String	memberId;

	@SerializedName("readState")
	public int		readState;

	@SerializedName("messageId")
	public String	messageId;
}
