/*
 * Wraps the store and goods calls: store lists near a position, goods categories, goods detail, a
 * store's goods list and store details, plus an immediate purchase. Each method fills a
 * HotGoodsParam, sets one method name and calls ApiUtils.doGet on the app URL, or on its /auth URL
 * for buying. The reply is kept in the inherited jsonData field, logged in most methods, and
 * parsed with parseJsonData into the bean type for that call.
 */
package com.seldevan.mall.manager.service.openshop;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.openshop.CategoryOpenShop;
import com.seldevan.mall.manager.bean.openshop.GoodsInfoOpenShop;
import com.seldevan.mall.manager.bean.openshop.GoodsListOpenShop;
import com.seldevan.mall.manager.bean.openshop.HotGoodsOpenShop;
import com.seldevan.mall.manager.bean.openshop.OpenShopInfo;
import com.seldevan.mall.manager.bean.openshop.OrderInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.openshop.HotGoodsParam;
import com.seldevan.mall.manager.service.BaseService;
import com.seldevan.mall.utils.MyLog;

/**
 * 热销商品接口
 */
public class HotGoodsService extends BaseService {
	/**
	 * 遍历热销商品
	 * 
	 * @param ids
	 * @param latitude
	 * @param longitude
	 * @param keywords
	 * @param order
	 * @param categoryId
	 * @param areaId
	 * @param page
	 * @param pageSize
	 * @return
	 * @throws VNullPointerException
	 */

	public Response getHotStoreList(String ids, double latitude, double longitude, String keywords, String order, String categoryId, String areaId, int page, int pageSize) throws VNullPointerException {
		HotGoodsParam param = new HotGoodsParam();
		// Coordinates become text through Double.toString, so 31.25 becomes "31.25", while very
		// small values such as 0.0001 become "1.0E-4".
		param.latitude = latitude + "";
		param.longitude = longitude + "";
		param.keywords = keywords;
		param.order = order;
		param.categoryId = categoryId;
		param.ids = ids;
		param.areaId = areaId;
		param.page = page + "";
		param.pageSize = pageSize + "";
		param.setMethod("zalnovex.mobile.app.commodity.store.list");

		// Uses the three-argument doGet with true, as the list and goods-list calls do; detail and
		// category calls use the two-argument form.
		jsonData = ApiUtils.doGet(param, "https://api.shop.example/shop/app",true);
		MyLog.debug(getClass(), jsonData);
		return parseJsonData(jsonData, HotGoodsOpenShop.class);
	}

	/**
	 * 直接购买
	 * 
	 * @param storeId
	 * @param id
	 * @param quantity
	 * @return
	 * @throws VNullPointerException
	 */
	public Response BuyNow(String storeId, String id, String quantity) throws VNullPointerException {
		// Buying goes to the /auth URL, so it needs a signed-in user, and the reply is parsed into
		// OrderInfo.
		HotGoodsParam param = new HotGoodsParam();
		param.storeId = storeId;
		param.id = id;
		param.quantity = quantity;

		param.setMethod("zalnovex.mobile.local.commodity.buy.now");
		jsonData = ApiUtils.doGet(param, "https://api.shop.example/shop/app/auth");
		MyLog.debug(getClass(), jsonData);
		return parseJsonData(jsonData, OrderInfo.class);
	}

	/**
	 * 获取商品分类
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getCategory() throws VNullPointerException {
		HotGoodsParam param = new HotGoodsParam();
		param.setMethod("zalnovex.mobile.goods.category");

		// This is the only call here whose reply is not logged before parsing.
		jsonData = ApiUtils.doGet(param, "https://api.shop.example/shop/app");
		return parseJsonData(jsonData, CategoryOpenShop.class);
	}

	/**
	 * 获取商品详情
	 * 
	 * @param storeId
	 * @param comdId
	 * @param latitude
	 * @param longitude
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getGoodsInfo(String storeId, String comdId, double latitude, double longitude) throws VNullPointerException {
		HotGoodsParam param = new HotGoodsParam();
		param.storeId = storeId;
		param.comdId = comdId;
		param.latitude = latitude + "";
		param.longitude = longitude + "";
		param.setMethod("zalnovex.mobile.commodity.detail");

		jsonData = ApiUtils.doGet(param, "https://api.shop.example/shop/app");
		MyLog.debug(getClass(), jsonData);
		return parseJsonData(jsonData, GoodsInfoOpenShop.class);
	}

	/**
	 * 获取商家的商品列表
	 * 
	 * @param storesid
	 * @param excludeIds
	 * @param page
	 * @param pageSize
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getGoodsList(String storesid, String excludeIds, int page, int pageSize) throws VNullPointerException {
		HotGoodsParam param = new HotGoodsParam();
		param.storesid = storesid;
		param.excludeIds = excludeIds;
		// page and pageSize are sent as text; page 2 with size 20 becomes "2" and "20".
		param.page = page + "";
		param.pageSize = pageSize + "";
		param.setMethod("zalnovex.mobile.local.goods.list");

		jsonData = ApiUtils.doGet(param, "https://api.shop.example/shop/app",true);
		MyLog.debug(getClass(), jsonData);
		return parseJsonData(jsonData, GoodsListOpenShop.class);
	}

	/**
	 * Loads the store details into OpenShopInfo for the given store id.
	 */
	public Response getBanner(String storeId) throws VNullPointerException {
		HotGoodsParam param = new HotGoodsParam();
		param.storeId = storeId;
		param.setMethod("zalnovex.mobile.app.commodity.store.details");

		jsonData = ApiUtils.doGet(param, "https://api.shop.example/shop/app");
		MyLog.debug(getClass(), jsonData);
		return parseJsonData(jsonData, OpenShopInfo.class);
	}
}
