package com.zalnovex.yhfreshmarket.manager.bean.product.shop;

import java.io.Serializable;

/**
 * <br>
 * 店铺标签
 * 
 */

public class ShopTips implements Serializable {

	/**
	 * 标签标题 <br>
	 */
	public String tipTitle = "";

	/**
	 * 标签内容 <br>
	 */
	public String titContent = "";

	/**
	 * 排序ID
	 */
	public int sortId;
}
