/*
 * Holds a patch descriptor: the JSON key content lands in url, and md5 lands in MD5 as a digest
 * string.
 */
package com.zalnovex.yhglobal.bean.loading;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PatchEntity implements Serializable {
	@SerializedName("content")
	public String url;
	@SerializedName("md5")
	public String MD5;
}
