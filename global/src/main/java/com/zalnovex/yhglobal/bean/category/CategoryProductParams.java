/*
 * Collects the options for a product listing query. String filters start empty, sortType starts as
 * "default", shopType and shopId start at -1, and leftPrice and rightPrice start at 0.
 */
package com.zalnovex.yhglobal.bean.category;

import java.io.Serializable;

public class CategoryProductParams implements Serializable {

	public String sortType = "default";
	public String bizIds = "";
	public String sortFile = "";
	public boolean hasStore = false;
	public long leftPrice;
	public long rightPrice;
	public String fCate = "";
	public String facetSpec = "";
	public String facetProps = "";
	public String keywords = "";
	public int shopType = -1;
	public String backCates = "";
	public String brandIds = "";
	public long shopId = -1;
}
