/*
 * Parameters for an image upload, each an empty string by default. toString prints content, type
 * and source but leaves out url.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import java.io.Serializable;

public class UpLoadImageParams implements Serializable {

	public String content = "";
	
	public String url = "";
	
	
	
	
	public String type = "";

	public String source = "";

	@Override
	public String toString() {
		return "arg [" + "content=" + content + ", type=" + type
				+ ", source=" + source + "]";
	}

}
