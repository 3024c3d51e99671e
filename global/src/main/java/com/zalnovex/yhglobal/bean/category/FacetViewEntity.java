/*
 * Describes one entry in the filter view: a display name, the facet group it belongs to, and
 * optional id, info, price bounds and parent id. The two-argument constructor leaves id null.
 */
package com.zalnovex.yhglobal.bean.category;

import java.io.Serializable;

public class FacetViewEntity implements Serializable {
	public String name = "";
	public FacetType type;
	public String id;
	public String info;

	public FacetViewEntity(String name, FacetType type) {
		this.name = name;
		this.type = type;
	}

	public FacetViewEntity(String name, FacetType type, String id) {
		this.name = name;
		this.type = type;
		this.id = id;
	}

	/**
	 * 是否已选中
	 */
	public boolean isSelect;
	public long leftPrice;
	public long rightPrice;
	public long parentId;


	/**
	 * Five constants match FacetEntity list names; facetMain has no such list, and facetShop and
	 * facetShopType have no constant.
	 */
	public enum FacetType {
		facetBrand, facetCate, facetPriceRange, facetProps, facetSpec,
		facetMain
	}
}
