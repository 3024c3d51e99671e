/*
 * Wraps the gift and points-store API calls: gift search and detail, store areas and inventory,
 * gift ordering, and the order lists. Each method fills an IntegralParam, a ChoiceParam or a
 * BaseParam with one method name, then sends it through ApiUtils. Calls that touch the user's own
 * orders go through reqGetAuth, and catalogue lookups go through reqGet. Replies are parsed into a
 * bean type with parseToJsonData, except exchangeGift, which returns only the validated message.
 * The raw reply is kept in the inherited jsonData field.
 */
package com.seldevan.mall.manager.service.middle;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.GiftStoreAreaInfo;
import com.seldevan.mall.manager.bean.IntegralStoreInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.middle.integral.GiftDetailData;
import com.seldevan.mall.manager.bean.middle.integral.GiftStoreData;
import com.seldevan.mall.manager.bean.middle.integral.IntegralGroupResult;
import com.seldevan.mall.manager.bean.middle.integral.IntegralListData;
import com.seldevan.mall.manager.bean.middle.integral.IntegralOrderDetailInfo;
import com.seldevan.mall.manager.bean.middle.integral.IntegralOrderListInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.base.BaseParam;
import com.seldevan.mall.manager.param.middle.ChoiceParam;
import com.seldevan.mall.manager.param.middle.integral.GiftInventoryData;
import com.seldevan.mall.manager.param.middle.integral.IntegralParam;
import com.seldevan.mall.manager.service.BaseService;
import com.tencent.utils.Util;

public class IntegralService extends BaseService {

	public Response exchangeGift(String gitfid, String storeid, String receiver, String tel, String address, String distributtype, String num, String pay, String password, String comkey) {
		IntegralParam param = new IntegralParam();
		param.giftid = gitfid;
		param.storeid = storeid;
		param.receiver = receiver;
		param.tel = tel;
		param.address = address;
		param.distributtype = distributtype;
		param.num = num;
		// pay is already a String, so String.valueOf passes it through, except that null becomes
		// the text "null".
		param.pay = String.valueOf(pay);
		param.password = password;
		param.setMethod("zalnovex.mobile.gift.order.create.alt");
		// The cipher key from the caller travels with the password on the same request.
		param.setCipherKey(comkey);
		
		// Sent with auth because it creates an order for the signed-in user; only success or
		// failure is returned.
		jsonData = ApiUtils.reqGetAuth(param);
		return validateMiddleMessage(jsonData);
	}

	public Response getGiftAreas(String id) throws VNullPointerException {
		IntegralParam param = new IntegralParam();
		param.giftid = id;
		// Both are fixed: tree is "1" and parentid is "0", so every call asks for the same
		// starting level, filtered by gift id.
		param.tree = "1";
		param.parentid = "0";
		param.setMethod("zalnovex.mobile.areas.get");

		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, GiftStoreAreaInfo.class);
	}

	public Response getGiftDetail(String id) throws VNullPointerException {
		IntegralParam param = new IntegralParam();
		param.giftid = id;
		param.setMethod("zalnovex.mobile.gift.detail");

		jsonData = ApiUtils.reqGet(param);

		return parseToJsonData(jsonData, GiftDetailData.class);
	}

	public Response getGiftOrderDetail(String id) throws VNullPointerException {
		IntegralParam param = new IntegralParam();
		// The order detail lookup uses the id field, not giftid, and needs auth.
		param.id = id;
		param.setMethod("zalnovex.mobile.gift.orderdetail");

		jsonData = ApiUtils.reqGetAuth(param);

		return parseToJsonData(jsonData, IntegralOrderDetailInfo.class);
	}

	public Response getGiftStoreByAreaId(String areaid, String scale, String gitfid) throws VNullPointerException {
		IntegralParam param = new IntegralParam();
		param.giftid = gitfid;
		param.areaId = areaid;
		param.areaScale = scale;
		param.setMethod("zalnovex.mobile.storelist.get");

		jsonData = ApiUtils.reqGet(param);

		return parseToJsonData(jsonData, GiftStoreData.class);
	}

	public Response getGiftStoreInventory(String gifitid, String storeid) throws VNullPointerException {
		IntegralParam param = new IntegralParam();
		param.giftid = gifitid;
		param.storeid = storeid;
		param.setMethod("zalnovex.mobile.gift.inventory");

		jsonData = ApiUtils.reqGet(param);

		return parseToJsonData(jsonData, GiftInventoryData.class);
	}

	public Response getIntegralGroup(int page, int pagesize) throws VNullPointerException {
		// Uses ChoiceParam with int paging, unlike getIntegralList, which passes paging to
		// IntegralParam as strings.
		ChoiceParam param = new ChoiceParam();
		param.setPage(page);
		param.setPageSize(pagesize);
		param.setMethod("zalnovex.mobile.gift.group");

		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, IntegralGroupResult.class);
	}

	public Response getIntegralList(int page, int pagesize, String merchantId, String categoryId, String areaId, String order, String ordertype, String storeid) throws VNullPointerException {
		IntegralParam param = new IntegralParam();
		param.setPage(String.valueOf(page));
		param.setPageSize(String.valueOf(pagesize));
		param.setMerchantid(merchantId);
		param.setCategoryid(categoryId);
		param.order = order;
		param.ordertype = ordertype;
		param.storesid = storeid;
		// An empty areaId, as judged by Util.isEmpty, is sent as "0"; "1501" passes unchanged.
		param.areaId = Util.isEmpty(areaId) ? "0" : areaId;
		param.setMethod("zalnovex.mobile.gift.search");

		jsonData = ApiUtils.reqGet(param);

		return parseToJsonData(jsonData, IntegralListData.class);
	}

	/**
	 * This overload searches by a list of gift ids in one string and parses into the same
	 * IntegralListData as the paged search.
	 */
	public Response getIntegralList(String giftids) throws VNullPointerException {
		IntegralParam param = new IntegralParam();
		param.giftIds = giftids;
		param.setMethod("zalnovex.mobile.gift.ids.search");

		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, IntegralListData.class);
	}

	public Response getIntegralStoreList(String areaId, String giftId) throws VNullPointerException {
		// Delegates with both filters at 0, so no filtering flags are set.
		return getIntegralStoreList(areaId, giftId, 0, 0);
	}

	public Response getIntegralStoreList(String areaId, String giftId, int isfilterNoBegin, int isfilterNoStore) throws VNullPointerException {
		IntegralParam param = new IntegralParam();
		param.setMethod("zalnovex.mobile.store.area");
		param.areaId = areaId;
		param.giftId = giftId;
		// The int flags are sent as text; 1 becomes "1" and 0 becomes "0".
		param.isfilterNoBegin = String.valueOf(isfilterNoBegin);
		param.isfilterNoStore = String.valueOf(isfilterNoStore);

		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, IntegralStoreInfo.class);
	}

	public Response getIntegralTypeList() throws VNullPointerException {
		// A bare BaseParam carries only the method name; the category list is parsed into
		// IntegralListData.
		BaseParam param = new BaseParam();
		param.setMethod("zalnovex.mobile.gift.category.list.get");

		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, IntegralListData.class);
	}

	/**
	 * Paging and status are written straight into the fields as strings, and the request is
	 * authenticated because the list belongs to the signed-in account.
	 */
	public Response selectGiftOrderListByAccountid(int status, int page, int pageSize) throws VNullPointerException {
		IntegralParam param = new IntegralParam();
		param.status = String.valueOf(status);
		param.page = String.valueOf(page);
		param.pageSize = String.valueOf(pageSize);
		param.setMethod("zalnovex.mobile.gift.orderlist");

		jsonData = ApiUtils.reqGetAuth(param);

		return parseToJsonData(jsonData, IntegralOrderListInfo.class);
	}

}
