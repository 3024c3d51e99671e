/*
 * Share fields filled from page JSON by vShare; each starts as an empty string.
 */
package com.zalnovex.yhglobal.utils.html.bean;

public class ShareBean {
	public String url="";//分享链接
	public String image="";//分享图标
	public String title="";//分享标题
	public String text="";//分享内容
	public String activityId=""; //分享id
}
