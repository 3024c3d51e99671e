/*
 * Response holder for a red packet. It carries the activity and packet ids, an ad text, an end
 * time, and the title, content and URL used for sharing.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedPacketBean extends ResponseBean {

	@SerializedName("data")
    public  Data data;
	
	
	public class Data implements Serializable{
		@SerializedName("actId")
		public String actId;
		@SerializedName("ad")
		public String ad;
		/**
		 * Held as a long, so the JSON must supply a number here, not a formatted string.
		 */
		@SerializedName("overTime")
		public long overTime;
		@SerializedName("packetId")
		public String packetId;
		@SerializedName("shareContent")
		public String shareContent;
		@SerializedName("shareTitle")
		public String shareTitle;
		@SerializedName("shareUrl")
		public String shareUrl;
	}
}
