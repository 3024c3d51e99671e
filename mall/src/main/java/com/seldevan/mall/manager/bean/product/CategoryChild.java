/*
 * Mirrors Category's fields without a children list or a BaseResult parent.
 */
package com.seldevan.mall.manager.bean.product;

public class CategoryChild {

	public Boolean isLeaf;
	public int parentId;
	public String catName;
	public int catId;
	public String image = "";
	public int catSort;
	public String catPath;
}
