/*
 * Public-field record for one payment option: display text, discount details, and two flags that
 * start false.
 */
package com.seldevan.mall.manager.bean;

public class Payments {
	public String code;
	public String name;
	public String yue;
	public String iconUrl;
	
	public String discountName;
	public String discountDetail;
	public String curDateRemainActNum;
	public String discountHref;
	public String discountAd;
	
	public boolean isSelected;
	
	public boolean isClickable;
}
