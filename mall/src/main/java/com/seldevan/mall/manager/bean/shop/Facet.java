/*
 * Gathers the facet lists that come with a listing reply: brands, categories with their children,
 * price ranges and properties. Each list stays null when its key is missing.
 */
package com.seldevan.mall.manager.bean.shop;

import com.seldevan.mall.manager.bean.product.FacetProps;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分类
 * @Package com.seldevan.mall.manager.bean.shop
 */
public class Facet {

	@SerializedName("facetBrand")
	public List<Cate> facetBrand;
	@SerializedName("facetCate")
	public List<FacetCate> facetCate;
	@SerializedName("facetPriceRange")
	public List<FacetPriceRange> facetPriceRange;
	@SerializedName("facetProps")
	public List<FacetProps> facetProps;
}
