/*
 * Holds a new-member red packet offer: activity and packet ids, share URL, title and content, an
 * ad string and an overTime value read as long.
 */
package com.zalnovex.yhglobal.bean.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewMemberRedPacketEntity implements Serializable {

	@SerializedName("actId")
	public String actId;
	@SerializedName("packetId")
	public String packetId;
	@SerializedName("shareUrl")
	public String shareUrl;
	@SerializedName("ad")
	public String ad;
	@SerializedName("overTime")
	public long overTime;
	@SerializedName("shareTitle")
	public String shareTitle;
	@SerializedName("shareContent")
	public String shareContent;

	/**
	 * Prints every field under the label ItemBean, with overTime shown as a raw number.
	 */
	@Override
	public String toString() {
		return "ItemBean{" +
				"actId = " + actId +
				", packetId = " + packetId +
				", shareUrl = " + shareUrl +
				", ad = " + ad +
				", overTime = " + overTime +
				", shareTitle = " + shareTitle +
				", shareContent = " + shareContent +
				'}';
	}
}
