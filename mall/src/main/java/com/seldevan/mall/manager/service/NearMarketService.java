/*
 * Fetches market data for a region and builds it by hand with org.json into a NearMarketData tree:
 * one shop, a lic_url and three lists (ads, recommended products and slides). getNearMarketData
 * sends the request through NearMarketAPI and checks the reply with validateMessage. Only a
 * successful reply goes on to parseToNearMarketData. getTestData builds the same tree from fixed
 * values without any request, so a screen can be filled with no server. JSON errors are not caught
 * here and reach the caller as JSONException.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.NearMarketAPI;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.nearmarket.NearList;
import com.seldevan.mall.manager.bean.nearmarket.NearMarketData;
import com.seldevan.mall.manager.bean.nearmarket.Recommend;
import com.seldevan.mall.manager.bean.nearmarket.Shop;
import com.seldevan.mall.manager.bean.nearmarket.Slide;
import com.seldevan.mall.manager.bean.nearmarket.mNearMarketData;
import com.seldevan.mall.manager.param.NearMarketParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近的市场业务
 */
public class NearMarketService extends BaseService {
	/**
	 * 附近的市场数据
	 * @param isRequest
	 * @param provice
	 * @param city
	 * @param county
	 * @param street
	 * @return
	 * @throws JSONException 
	 */
	public Response getNearMarketData(boolean isRequest, String provice, String city, String county, String street) throws JSONException {
		NearMarketParam param = new NearMarketParam();
		param.provice = provice;
		param.city = city;
		param.county = county;
		param.street = street;
		// zalnovex.mobile.mall.nearby.get
		param.setMethod("zalnovex.mobile.mall.nearby.get");
		// isRequest is passed unchanged to NearMarketAPI.getNearMarketData; this class does not
		// read it.
		jsonData = new NearMarketAPI().getNearMarketData(isRequest, param);
		// A failed check returns the validator's Response without parsing. A successful one is
		// replaced by a new Response built from the JSON.
		Response res = validateMessage(jsonData);
		if(res.isSuccess == true) {
			res = parseToNearMarketData(jsonData);
		}
		return res;
	}
	
	/**
	 * Returns a fixed Response with isSuccess true and a tree of five list entries, two
	 * recommendations, two slides and one shop. Nothing is sent to the network.
	 */
	Response getTestData() {
		Response res = new Response();
		res.isSuccess = true;
		
		NearMarketData data = new NearMarketData();
		data.data = new mNearMarketData();
		data.data.lic_url = "http://a.hiphotos.baidu.com/image/pic/item/b21bb051f8198618b66d508d48ed2e738bd4e695.jpg";
		data.data.list = new ArrayList<NearList>();
		NearList nl = new NearList();
		nl.adImage = "http://news.cnhubei.com/xw/yl/201307/W020130719634381626614.jpg";
		nl.adName = "龙泽罗拉1";
		nl.adSubName = "龙泽罗拉adSubName";
		nl.adUrl = "www.baidu.com";
		nl.begintime = "";
		nl.pointType = 1;
		data.data.list.add(nl);
		nl = new NearList();
		nl.adImage = "http://news.cnhubei.com/xw/yl/201307/W020130719634381626614.jpg";
		nl.adName = "龙泽罗拉2";
		nl.adSubName = "龙泽罗拉adSubName";
		nl.adUrl = "www.baidu.com";
		nl.begintime = "";
		nl.pointType = 1;
		data.data.list.add(nl);
		nl = new NearList();
		nl.adImage = "http://img1.cache.netease.com/catchpic/B/B7/B7B92EFAED968B6449EEDB739F1C1429.jpg";
		nl.adName = "龙泽罗拉3";
		nl.adSubName = "龙泽罗拉adSubName";
		nl.adUrl = "www.baidu.com";
		nl.begintime = "";
		nl.pointType = 1;
		data.data.list.add(nl);
		nl = new NearList();
		nl.adImage = "http://img1.cache.netease.com/catchpic/B/B7/B7B92EFAED968B6449EEDB739F1C1429.jpg";
		nl.adName = "龙泽罗拉4";
		nl.adSubName = "龙泽罗拉adSubName";
		nl.adUrl = "www.baidu.com";
		nl.begintime = "";
		nl.pointType = 1;
		data.data.list.add(nl);
		nl = new NearList();
		nl.adImage = "http://img1.cache.netease.com/catchpic/B/B7/B7B92EFAED968B6449EEDB739F1C1429.jpg";
		nl.adName = "龙泽罗拉5";
		nl.adSubName = "龙泽罗拉adSubName";
		nl.adUrl = "www.baidu.com";
		nl.begintime = "";
		nl.pointType = 1;
		data.data.list.add(nl);
		
		// Prices are strings that show the discount: a sale price of "10000.00" at discount "50"
		// gives a discount price of "5000.00".
		data.data.recommend = new ArrayList<Recommend>();
		Recommend r = new Recommend();
		r.discountPrice = "5000.00";
		r.image = "http://img1.cache.netease.com/catchpic/B/B7/B7B92EFAED968B6449EEDB739F1C1429.jpg";
		r.name = "龙泽罗拉";
		r.salePrice = "10000.00";
		r.discount = "50";
		r.endtime = "2015-01-08 10:01:01";
		data.data.recommend.add(r);
		r = new Recommend();
		r.discountPrice = "5000.00";
		r.image = "http://guangdong.sinaimg.cn/2013/0725/U6723P693DT20130725105125.jpg";
		r.name = "龙泽罗拉";
		r.salePrice = "10000.00";
		r.endtime = "2015-01-09 10:01:01";
		r.discount = "50";
		data.data.recommend.add(r);
		
		data.data.slides = new ArrayList<Slide>();
		Slide slide = new Slide();
		slide.adImage = "http://sports.online.sh.cn/sports/gb/content/attachement/jpg/site1/20130724/0025116bbfb21359c1720a.jpg";
		slide.adName = "龙泽罗拉";
		slide.adUrl = "www.baidu.com";
		slide.pointType = 1;
		data.data.slides.add(slide);
		slide = new Slide();
		slide.adImage = "http://img1.cache.netease.com/catchpic/F/F3/F312937CEB5ABE6AD88FC1DB71A341B2.jpg";
		slide.adName = "龙泽罗拉";
		slide.adUrl = "www.baidu.com";
		slide.pointType = 1;
		data.data.slides.add(slide);
		
		data.data.shop = new Shop();
		data.data.shop.name = "步步高测试店";
		data.data.shop.id = "11899";
		data.data.shop.isFav = true;
		data.data.shop.qualityAvg = "3.3";
		data.data.shop.sendAvg = "3.3";
		data.data.shop.serviceAvg = "3.3";
		data.data.shop.address = "湖南长沙麓谷湖南长沙麓谷湖南长沙麓谷湖南长沙麓谷湖南长沙麓谷湖南长沙麓谷湖南长沙麓谷湖南长沙麓谷";
		
		res.obj = data; 
		return res;
	}
	
	/**
     * 解析jsonData
     * @param jsonData 
     * @return <code>Response.obj</code>为{@link NearMarketData}
	 * @throws JSONException 
     */
    public Response parseToNearMarketData(String jsonData) throws JSONException{
    	// isSuccess is set true only at the end, after the top-level object has been parsed.
    	Response res = new Response();
    	// The org.json constructor either returns an object or throws JSONException on text that
    	// is not a JSON object, so the null check below always passes.
    	JSONObject json = new JSONObject(jsonData);
    	if(json != null) {
    		// When "data" is missing or is not an object, json becomes null and data.data is not
    		// assigned. The result still succeeds, with an empty NearMarketData.
    		json = json.optJSONObject("data");
    		NearMarketData data = new NearMarketData();
    		if(json != null){
    			data.data = new mNearMarketData();
    				// Each shop field is set only if its key exists, so a missing key keeps the
    				// Shop default instead of the empty string optString would give.
    				if(json.optJSONObject("shop") != null){
    				JSONObject mJson = json.optJSONObject("shop");
    				data.data.shop = new Shop();
    				if(mJson.has("id"))
    					data.data.shop.id = mJson.optString("id");
    				if(mJson.has("image"))
    					data.data.shop.image = mJson.optString("image");
    				if(mJson.has("isFav"))
    					data.data.shop.isFav = mJson.optBoolean("isFav");
    				if(mJson.has("address"))
    					data.data.shop.address = mJson.optString("address");
    				if(mJson.has("name"))
    					data.data.shop.name = mJson.optString("name");
    				if(mJson.has("qualityAvg"))
    					data.data.shop.qualityAvg = mJson.optString("qualityAvg");
    				if(mJson.has("sendAvg"))
    					data.data.shop.sendAvg = mJson.optString("sendAvg");
    				if(mJson.has("serviceAvg"))
    					data.data.shop.serviceAvg = mJson.optString("serviceAvg");
    			}
    			// The three lists are always created once "data" is present, so callers get empty
    			// lists rather than null when the arrays are missing.
    			data.data.list = new ArrayList<NearList>();
    			data.data.recommend = new ArrayList<Recommend>();
    			data.data.slides = new ArrayList<Slide>();
    			if(json.has("lic_url"))
    				data.data.lic_url = json.optString("lic_url");
    			// optJSONArray returns null for a missing key or a value that is not an array, and
    			// that case skips the loop.
    			JSONArray ja = json.optJSONArray("list");
    			if(ja != null && ja.length()>0){
    				for(int i = 0; i<ja.length(); i++){
    					// getJSONObject throws when an element is not an object, which stops the
    					// whole parse. The opt calls below fall back to "" or 0 for missing keys
    					// instead.
    					JSONObject j = ja.getJSONObject(i);
    					NearList nl = new NearList();
    					nl.adImage = j.optString("adImage");
    					nl.adName = j.optString("adName");
    					nl.adSubName = j.optString("adSubName");
    					nl.adUrl = j.optString("adUrl");
    					nl.id = j.optString("id");
    					nl.begintime = j.optString("begintime");
    					nl.endtime = j.optString("endtime");
    					// optInt turns a missing or non-numeric pointType into 0 and a numeric
    					// string such as "3" into 3.
    					nl.pointType = j.optInt("pointType");
    					nl.productBN = j.optString("productBN");
    					nl.productId = j.optString("productId");
    					nl.shopId = j.optString("shopId");
    					data.data.list.add(nl);
    					}
    			}
    			ja = json.optJSONArray("recommend");
    			if(ja != null && ja.length()>0){
    				for(int i = 0; i<ja.length(); i++){
    					JSONObject j = ja.getJSONObject(i);
    					Recommend r = new Recommend();
    					r.begintime = j.optString("begintime");
    					r.discount = j.optString("discount");
    					r.discountPrice = j.optString("discountPrice");
    					r.endtime = j.optString("endtime");
    					r.image = j.optString("image");
    					r.name = j.optString("name");
    					r.productBN = j.optString("productBN");
    					r.productId = j.optString("productId");
    					r.salePrice = j.optString("salePrice");
    					data.data.recommend.add(r);			
    				}
    			}
    			// Slides are read from the key "slide" and added to the slides list.
    			ja = json.optJSONArray("slide");
    			if(ja != null && ja.length()>0){
    				for(int i = 0; i<ja.length(); i++){
    					JSONObject j = ja.getJSONObject(i);
    					Slide s = new Slide();
    					s.begintime = j.optString("begintime");
    					s.endtime = j.optString("endtime");
    					s.productBN = j.optString("productBN");
    					s.productId = j.optString("productId");
    					s.adImage = j.optString("adImage");
    					s.adName = j.optString("adName");
    					s.adUrl = j.optString("adUrl");
    					s.id = j.optString("id");
    					s.pointType = j.optInt("pointType");
    					s.shopId = j.optString("shopId");
    					data.data.slides.add(s);			
    				}
    			}
    		}
    		// obj is set even when "data" was missing, so a successful result can carry a
    		// NearMarketData with nothing filled in.
    		res.obj = data;
    		res.isSuccess = true;
    	}
    	return res;
    }
}
