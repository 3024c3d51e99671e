/*
 * Maps a cart check reply: a success flag, an int localType, and two lists of boxed Long product
 * ids that are null when their keys are absent.
 */
package com.zalnovex.yhglobal.bean.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartCheckEntity implements Serializable {

	@SerializedName("success")
	public boolean success;

	@SerializedName("localType")
	public int localType;

	@SerializedName("twoHoursPids")
	public List<Long> twoHoursPids;

	@SerializedName("centerSendsPids")
	public List<Long> centerSendsPids;

}
