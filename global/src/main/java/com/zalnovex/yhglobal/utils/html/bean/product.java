/*
 * Data holder with a list of product page URLs, null until set.
 */
package com.zalnovex.yhglobal.utils.html.bean;

import java.util.List;

public class product {
	public List<String> url;// 商品详情页
}
