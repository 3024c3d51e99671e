/*
 * Groups one property's id and name, both defaulting to empty strings, with its list of Cate
 * values.
 */
package com.seldevan.mall.manager.bean.product;

import com.seldevan.mall.manager.bean.shop.Cate;

import java.util.List;

public class FacetProps {
	
	public String propsId = "";
	public String propsName = "";
	public List<Cate> propsValues; 

}
