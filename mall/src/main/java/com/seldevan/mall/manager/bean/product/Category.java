/*
 * Describes one category node with a list of direct child entries, and inherits its shared result
 * fields from BaseResult.
 */
package com.seldevan.mall.manager.bean.product;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.List;

public class Category extends BaseResult{

	private static final long serialVersionUID = 1L;

	public Boolean isLeaf;
	public int parentId;
	public String catName;
	public int catId;
	public String image = "";
	public int catSort;
	public String catPath;
	/**
	 * Children use CategoryChild, which has no children list of its own, so the tree ends one
	 * level down.
	 */
	public List<CategoryChild> children;
}
