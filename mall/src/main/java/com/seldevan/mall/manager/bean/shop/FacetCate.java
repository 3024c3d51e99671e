package com.seldevan.mall.manager.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分类
 * @Package com.seldevan.mall.manager.bean.shop
 */
public class FacetCate {
	
	/**
	 * 父分类
	 */
	@SerializedName("parentCate")
	public Cate parentCate;
	/**
	 * 子分类
	 */
	@SerializedName("childrenCate")	
	public List<Cate> childrenCate;
}
