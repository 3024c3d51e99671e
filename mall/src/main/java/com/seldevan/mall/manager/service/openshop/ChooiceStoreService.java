package com.seldevan.mall.manager.service.openshop;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.openshop.ChooiceShop;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.openshop.ChooiceStoreParam;
import com.seldevan.mall.manager.service.BaseService;
import com.seldevan.mall.utils.MyLog;

public class ChooiceStoreService extends BaseService {

	/**
	 * 获取开店有礼数据
	 * 
	 * @param ids
	 *            需要排除的数据id
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 * @param page
	 * @param pageSize
	 * @param distance
	 *            距离筛选
	 * @param online
	 *            是否在线支付
	 * @param keywords
	 *            关键字搜索
	 * @param areaId
	 *            地区Id
	 * @param categoryId
	 *            小类ID
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getStoreList(String ids, double latitude, double longitude, int page, int pageSize, int distance, String online, String keywords, String areaId, String categoryId) throws VNullPointerException {
		// Numbers are turned into strings by concatenation. A double keeps Java's formatting, so
		// 28.2 stays "28.2" and 113 becomes "113.0". A distance of 0 is sent as "0".
		ChooiceStoreParam param = new ChooiceStoreParam();
		param.distance = distance + "";
		param.latitude = latitude + "";
		param.longitude = longitude + "";
		param.online = online;
		param.keywords = keywords;
		param.areaId = areaId;
		param.categoryId = categoryId;
		// ids lists entries to leave out, so paged results do not repeat ones already shown.
		param.ids = ids;
		param.pageSize = pageSize + "";
		param.page = page + "";
		param.setMethod("zalnovex.mobile.store.distance");

		// This call passes the extra true flag to doGet, like the other list requests.
		jsonData = ApiUtils.doGet(param, "https://api.shop.example/shop/app",true);
		MyLog.debug(getClass(), jsonData);
		return parseJsonData(jsonData, ChooiceShop.class);
	}

}
