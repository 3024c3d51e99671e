/*
 * Runs the date-party feature against the server: browsing categories and listings, reading a
 * listing's detail, launching or joining a party, sharing, and managing orders and their members.
 * Each method fills a param object, tags it with a remote method name, sends it, and parses the
 * JSON reply into the matching result bean through the inherited parseJsonData; onContract alone
 * stops at validateMessage. Browsing calls use ApiUtils.doGet with an explicit endpoint, the
 * share-message calls use reqGet, and the order and member calls mostly use reqGetAuth with a true
 * flag. Every call overwrites the inherited jsonData field, so it reflects only the latest
 * request.
 */
package com.seldevan.mall.manager.service.yue;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.yue.YCategoryInfo;
import com.seldevan.mall.manager.bean.yue.YDetailInfo;
import com.seldevan.mall.manager.bean.yue.YFuyueOrderInfo;
import com.seldevan.mall.manager.bean.yue.YInitiateOrderInfo;
import com.seldevan.mall.manager.bean.yue.YInventoryInfo;
import com.seldevan.mall.manager.bean.yue.YJoinResult;
import com.seldevan.mall.manager.bean.yue.YLaunchPartyResultInfo;
import com.seldevan.mall.manager.bean.yue.YLaunchShareResultInfo;
import com.seldevan.mall.manager.bean.yue.YMemberResultInfo;
import com.seldevan.mall.manager.bean.yue.YOrderDetailInfo;
import com.seldevan.mall.manager.bean.yue.YOrderMemberInfo;
import com.seldevan.mall.manager.bean.yue.YShareMessageInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.SingleIdParam;
import com.seldevan.mall.manager.param.base.BaseParam;
import com.seldevan.mall.manager.param.yue.YInventoryParam;
import com.seldevan.mall.manager.param.yue.YJoinParam;
import com.seldevan.mall.manager.param.yue.YLaunchParam;
import com.seldevan.mall.manager.service.BaseService;

/**
 * 我要约会定义服务端接口
 */
public class YInventoryService extends BaseService {

	/**
	 * The filtered getInventoryList sends this as its page size, converted to the string "20"; the
	 * paged order lists take their count from the caller instead.
	 */
	public static final int PAGE_SIZE = 20;// 每页多少个，用于都页面使用
	public final static int TYPE_SHARE_FAQI = 0;
	public final static int TYPE_SHARE_FUYUE = 1;
	public final static int TYPE_SHARE_LOTTERY = 3;
	public final static int TYPE_SHARE_SHAKE = 4;
	public final static int TYPE_SHARE_SHAKE_RESULT_HONGBAO = 5;
	public final static int TYPE_SHARE_SHAKE_RESULT_JUAN = 6;

	/**
	 * 拉取所有大分类
	 * 
	 * @throws VNullPointerException
	 */
	public Response getCategoryList() throws VNullPointerException {
		BaseParam baseParam = new BaseParam();
		baseParam.setMethod("zalnovex.mobile.party.category");
		jsonData = ApiUtils.doGet(baseParam, "https://mi.shop.example/shop-mi/app");
		return parseJsonData(jsonData, YCategoryInfo.class);
	}

	/**
	 * 拉取底部推荐列表信息
	 * 
	 * @throws VNullPointerException
	 */
	public Response getInventoryList(String bigId, String categoryId, String min, String max, String page)
			throws VNullPointerException {
		YInventoryParam inventoryParam = new YInventoryParam();
		// Each filter arrives as a string and goes to its setter as given; bigId becomes the area
		// id, and page is paired with the fixed PAGE_SIZE.
		inventoryParam.setPage(page);
		inventoryParam.setPageSize(PAGE_SIZE + "");
		inventoryParam.setCategoryId(categoryId);
		inventoryParam.setMin(min);
		inventoryParam.setMax(max);
		inventoryParam.setMethod("zalnovex.mobile.party.list");
		inventoryParam.setAreaId(bigId);
		jsonData = ApiUtils.doGet(inventoryParam, "https://mi.shop.example/shop-mi/app");
		return parseJsonData(jsonData, YInventoryInfo.class);
	}

	/**
	 * 拉取底部推荐列表信息
	 * 
	 * @throws VNullPointerException
	 */
	public Response getInventoryList(String ids) throws VNullPointerException {
		YInventoryParam inventoryParam = new YInventoryParam();
		// This overload fetches listings by the ids value alone, with no paging, category or range
		// values, and parses into the same YInventoryInfo as the filtered overload.
		inventoryParam.setIds(ids);
		inventoryParam.setMethod("zalnovex.mobile.party.ids.list");
		jsonData = ApiUtils.doGet(inventoryParam, "https://mi.shop.example/shop-mi/app");
		return parseJsonData(jsonData, YInventoryInfo.class);
	}

	/**
	 * 添约详情
	 * 
	 * @throws VNullPointerException
	 */
	public Response getDetail(String id) throws VNullPointerException {
		SingleIdParam inventoryDetailParam = new SingleIdParam();
		inventoryDetailParam.setMethod("zalnovex.mobile.party.detail");
		inventoryDetailParam.setId(id);
		jsonData = ApiUtils.doGet(inventoryDetailParam, "https://mi.shop.example/shop-mi/app");
		return parseJsonData(jsonData, YDetailInfo.class);
	}
	
	/**
	 * 上传约会分享相关
	 * 
	 * @throws VNullPointerException
	 */
	public Response launchShare(String orderNo, String userName,String mobile, int sex) throws VNullPointerException {
		// launchShare and launchParty fill the same userName, phone and sex fields; launchShare is
		// keyed by an order number, while launchParty is keyed by id and dateId.
		YLaunchParam launchParam = new YLaunchParam();
		launchParam.setOrderNo(orderNo);
		launchParam.userName = userName;
		launchParam.phone = mobile;
		// sex travels as its decimal string, so 1 becomes "1".
		launchParam.sex = String.valueOf(sex);
		launchParam.setMethod("zalnovex.mobile.party.order.share");
		jsonData = ApiUtils.reqGetAuth(launchParam, true);
		return parseJsonData(jsonData, YLaunchShareResultInfo.class);
	}
	
	

	/**
	 * 提交发起约会相关信息，可以是发起自己参与的约会，还可以是发起约别人的内容
	 * 
	 * @throws VNullPointerException
	 */
	public Response launchParty(String id, String dateId, String userName,
			String mobile, int sex, String deviceId) throws VNullPointerException {
		YLaunchParam launchParam = new YLaunchParam();
		launchParam.setId(id);
		launchParam.setDateId(dateId);
		launchParam.userName = userName;
		launchParam.phone = mobile;
		launchParam.sex = String.valueOf(sex);
		// launchParty adds the device id, which launchShare does not send.
		launchParam.deviceId = deviceId;
		launchParam.setMethod("zalnovex.mobile.party.order.launch");
		jsonData = ApiUtils.reqGetAuth(launchParam, true);
		return parseJsonData(jsonData, YLaunchPartyResultInfo.class);
	}
	
	
	/**
	 * 分享信息
	 * 
	 * @throws VNullPointerException
	 */
	public Response getSharemessage(int type) throws VNullPointerException {
		YInventoryParam launchParam = new YInventoryParam();
		// The int type is sent as its decimal string; for example, 3 is sent as "3".
		launchParam.type = String.valueOf(type);
		launchParam.setMethod("zalnovex.mobile.app.party.sharemessage.get");
		jsonData = ApiUtils.reqGet(launchParam);
		return parseJsonData(jsonData, YShareMessageInfo.class);
	}
	
	/**
	 * 分享信息
	 * 
	 * @throws VNullPointerException
	 */
	public Response getSharemessage(int type,String inviteNo) throws VNullPointerException {
		YInventoryParam launchParam = new YInventoryParam();
		launchParam.type = "1";
		// Besides the type, this overload sends the invite number on the same share-message
		// request.
		launchParam.inviteNo = inviteNo;
		launchParam.setMethod("zalnovex.mobile.app.party.sharemessage.get");
		jsonData = ApiUtils.reqGet(launchParam);
		return parseJsonData(jsonData, YShareMessageInfo.class);
	}
	

	/**
	 * 发起订单列表
	 * 
	 * @throws VNullPointerException
	 */
	public Response getPartyOrderList(int page, int count, String id)
			throws VNullPointerException {
		YInventoryParam inventoryParam = new YInventoryParam();
		inventoryParam.setPage(String.valueOf(page));
		inventoryParam.setPageSize(String.valueOf(count));
		// The id argument goes into the spec field, not an id field, and page and count are sent
		// as strings.
		inventoryParam.setSpec(id);
		inventoryParam.setMethod("zalnovex.mobile.party.order.list");
		jsonData = ApiUtils.reqGetAuth(inventoryParam, true);
		return parseJsonData(jsonData, YInitiateOrderInfo.class);
	}

	/**
	 * 付约人列表
	 * 
	 * @throws VNullPointerException
	 */
	public Response getFuyueOrderList(int page, int count)
			throws VNullPointerException {
		YInventoryParam inventoryParam = new YInventoryParam();
		inventoryParam.setPage(String.valueOf(page));
		inventoryParam.setPageSize(String.valueOf(count));
		// Unlike getPartyOrderList, no spec is set here, so only page and count reach the request.
		inventoryParam
				.setMethod("zalnovex.mobile.app.party.orderproposer.get");
		jsonData = ApiUtils.reqGetAuth(inventoryParam, true);
		return parseJsonData(jsonData, YFuyueOrderInfo.class);
	}

	/**
	 * 约会详情
	 * 
	 * @throws VNullPointerException
	 */
	public Response getOrderDetail(String orderId, String proposerNo,
			boolean isOrderId) throws VNullPointerException {
		SingleIdParam singleBagParam = new SingleIdParam();
		// When isOrderId is true, only proposerNo is sent, set as the order id, against the
		// order-detail method. When it is false, orderId goes in as the id and proposerNo as the
		// io id, against the proposer-detail method. Both branches parse into YOrderDetailInfo.
		if (isOrderId) {
			singleBagParam.setMethod("zalnovex.mobile.party.order.detail");
			singleBagParam.setOrderId(proposerNo);
		} else {
			singleBagParam
					.setMethod("zalnovex.mobile.app.party.orderproposer.detail");
			singleBagParam.setId(orderId);
			singleBagParam.setIoId(proposerNo);
		}
		jsonData = ApiUtils.doGet(singleBagParam, "https://mi.shop.example/shop-mi/app/auth");
		return parseJsonData(jsonData, YOrderDetailInfo.class);
	}

	/**
	 * 约会成员列表
	 * 
	 * @throws VNullPointerException
	 */
	public Response getOrderMembers(String orderId)
			throws VNullPointerException {
		YInventoryParam inventoryParam = new YInventoryParam();
		// Here the order id goes through setOrderId, whereas the agree and disagree calls write
		// the orderid field directly.
		inventoryParam.setOrderId(orderId);
		inventoryParam.setMethod("zalnovex.mobile.party.member.get");

		jsonData = ApiUtils.reqGetAuth(inventoryParam, true);
		return parseJsonData(jsonData, YOrderMemberInfo.class);
	}

	/**
	 * 同意约会成员
	 * 
	 * @throws VNullPointerException
	 */
	public Response agreeOrderMembers(String orderId, String ids)
			throws VNullPointerException {
		// Agree and disagree send the same pair of values and parse into YMemberResultInfo; only
		// the method name differs, so the outcome depends on which of the two a caller invokes.
		YInventoryParam inventoryParam = new YInventoryParam();
		inventoryParam.orderid = orderId;
		inventoryParam.setIds(ids);
		inventoryParam.setMethod("zalnovex.mobile.party.member.agree");

		jsonData = ApiUtils.reqGetAuth(inventoryParam, true);
		return parseJsonData(jsonData, YMemberResultInfo.class);
	}

	/**
	 * 不同意约会成员
	 * 
	 * @throws VNullPointerException
	 */
	public Response disAgreeOrderMembers(String orderId, String ids)
			throws VNullPointerException {
		YInventoryParam inventoryParam = new YInventoryParam();
		inventoryParam.orderid = orderId;
		inventoryParam.setIds(ids);
		inventoryParam.setMethod("zalnovex.mobile.party.member.disagree");

		jsonData = ApiUtils.reqGetAuth(inventoryParam, true);
		return parseJsonData(jsonData, YMemberResultInfo.class);
	}

	/**
	 * 付约信息提交
	 * 
	 * @throws VNullPointerException
	 */
	public Response onJoin(String inviteNo, String message, String userName,
			String mobile, int sex, String deviceId) throws VNullPointerException {
		YJoinParam param = new YJoinParam();
		// Joining sends the invite number, message and device id, plus the same name, phone and
		// sex fields as launchParty, with sex as its decimal string.
		param.setInviteNo(inviteNo);
		param.setMessage(message);
		param.setDeviceId(deviceId);
		param.userName = userName;
		param.phone = mobile;
		param.sex = String.valueOf(sex);
		param.setMethod("zalnovex.mobile.app.party.orderproposer.join");
		jsonData = ApiUtils.reqGetAuth(param, true);
		return parseJsonData(jsonData, YJoinResult.class);
	}

	/**
	 * Sends the proposer number and device id; the reply is only validated, not parsed into a
	 * bean, and unlike the other methods this one declares no VNullPointerException.
	 */
	public Response onContract(String proposerNo, String deviceId) {
		YJoinParam param = new YJoinParam();
		param.setProposerNo(proposerNo);
		param.setDeviceId(deviceId);
		param.setMethod("zalnovex.mobile.app.party.orderproposer.contract");
		jsonData = ApiUtils.reqGetAuth(param, true);
		return validateMessage(jsonData);
	}
}
