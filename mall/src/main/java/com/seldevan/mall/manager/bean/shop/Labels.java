/*
 * Describes one display label for goods: its text, colors, image key, transparency, location and
 * target.
 */
package com.seldevan.mall.manager.bean.shop;

public class Labels {

	public String labelName = "";
	public boolean isShow = false;
	public String wordColor = "";
	public String bgColor = "";
	public String imageKey = "";
	public int transparency = 0;
	public int location = 0;
	public int targetId = 0;
}
