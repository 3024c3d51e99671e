/*
 * Returns only the facet filter groups, reusing GoodsListBean.Facet as the type of data.
 */
package com.zalnovex.yhfreshmarket.manager.bean.goodslist;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

public class GoodsListFacetBean extends ResponseBean {

	public GoodsListBean.Facet	data;

}
