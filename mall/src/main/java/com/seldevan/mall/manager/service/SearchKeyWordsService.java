/*
 * Sends the keyword in a KeyWordsParam through ApiUtils.doGet and returns the reply text unparsed,
 * also storing it in the inherited jsonData field.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.param.KeyWordsParam;

public class SearchKeyWordsService extends BaseService {

	public String searchKeyWords(String keywords) {
		KeyWordsParam param = new KeyWordsParam();
		param.setKeyword(keywords);
		param.setMethod("zalnovex.mobile.mall.composite.auto");
		jsonData = ApiUtils.doGet(param, "https://api.shop.example/mobile/app");
		return jsonData;
	}
}
