/*
 * Holds an upload reply: code, msg and a list of items, each with an id, a URL and a base64 image
 * string.
 */
package com.zalnovex.yhglobal.bean.commons;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UploadResultEntity implements Serializable {
	@SerializedName("code")
	public String code;
	@SerializedName("msg")
	public String msg;
	@SerializedName("data")
	public List<DataBean> data;

	public Uri uri;

	public static class DataBean {
		@SerializedName("image_base64_str")
		public String imageBase64Str;
		@SerializedName("id")
		public String id;
		@SerializedName("url")
		public String url;

	}
}
