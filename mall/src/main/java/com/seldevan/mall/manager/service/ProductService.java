/*
 * Fetches product categories under a parent id from the mall API and, when validateMessage accepts
 * the reply, parses them with ProductToJson.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ProductAPI;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VJSONException;
import com.seldevan.mall.manager.param.ProductParam;

public class ProductService extends BaseService {


	public Response getCategories(Integer parentId) throws VJSONException {
		ProductParam param = new ProductParam();
		param.setMethod("zalnovex.mobile.mall.category.search");
		param.setParentId(parentId.toString());
		jsonData = new ProductAPI().getCategories(param);
		Response resp = validateMessage(jsonData);
		if (resp.isSuccess) {
			// A parent id of 0 selects the top-level parser; any other id is parsed as a child
			// list. parentId must be non-null for toString and unboxing.
			if (parentId == 0) {
				resp.obj = ProductToJson.paserCategorie(jsonData);
			} else {
				resp.obj = ProductToJson.paserChildCategories(jsonData);
			}
		}
		return resp;
	}
}
