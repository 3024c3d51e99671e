/*
 * Sends the mall's account, login, address, coupon, message, favourite, store, bill, appeal and
 * lottery requests, and turns each reply into a Response. Nearly every method follows the same
 * three steps. It fills a parameter object and tags it with a method-name string through
 * setMethod, sends it through ApiUtils or UserAPI, and passes the raw reply text to an inherited
 * helper: validateMessage, validateMiddleMessage, parseJsonData or parseToJsonData. The four
 * login-style calls share parseLoginData, which decides what object Response.obj carries. No call
 * order is enforced here, and multi-step flows share only what the caller passes in, such as
 * sessionId.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.api.UserAPI;
import com.seldevan.mall.manager.bean.ActivityRuleInfo;
import com.seldevan.mall.manager.bean.AddressInfo;
import com.seldevan.mall.manager.bean.AddressItem;
import com.seldevan.mall.manager.bean.BillListInfo;
import com.seldevan.mall.manager.bean.ConcertticketDetail;
import com.seldevan.mall.manager.bean.ConcertticketListData;
import com.seldevan.mall.manager.bean.ConvertHBData;
import com.seldevan.mall.manager.bean.CouponInfo;
import com.seldevan.mall.manager.bean.FavoriteInfo;
import com.seldevan.mall.manager.bean.GameInfo;
import com.seldevan.mall.manager.bean.GamePrizeInfo;
import com.seldevan.mall.manager.bean.GameWinnerInfo;
import com.seldevan.mall.manager.bean.GameWinningRecordInfo;
import com.seldevan.mall.manager.bean.GiftOrderCountInfo;
import com.seldevan.mall.manager.bean.HomeMessageInfo;
import com.seldevan.mall.manager.bean.LicensesContentInfo;
import com.seldevan.mall.manager.bean.LifeServiceOrderCountInfo;
import com.seldevan.mall.manager.bean.LocalCouponInfo;
import com.seldevan.mall.manager.bean.MemberCouponRusult;
import com.seldevan.mall.manager.bean.MerchantsDetailInfo;
import com.seldevan.mall.manager.bean.MerchantsInfo;
import com.seldevan.mall.manager.bean.MessageInfo;
import com.seldevan.mall.manager.bean.NewAddressItem;
import com.seldevan.mall.manager.bean.OrderCountInfo;
import com.seldevan.mall.manager.bean.PayPassStatus;
import com.seldevan.mall.manager.bean.PickedAddressInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.ShopFavoriteInfo;
import com.seldevan.mall.manager.bean.TicketDataInfo;
import com.seldevan.mall.manager.bean.UserAcountInfo;
import com.seldevan.mall.manager.bean.VerCode;
import com.seldevan.mall.manager.bean.VipLoginInfo;
import com.seldevan.mall.manager.bean.user.User;
import com.seldevan.mall.manager.bean.user.UserInfo;
import com.seldevan.mall.manager.bean.user.VerImageInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.AddressParam;
import com.seldevan.mall.manager.param.AppealParam;
import com.seldevan.mall.manager.param.CheckCodeParam;
import com.seldevan.mall.manager.param.GoodsParam;
import com.seldevan.mall.manager.param.MerchantsParam;
import com.seldevan.mall.manager.param.MessageParam;
import com.seldevan.mall.manager.param.PageParam;
import com.seldevan.mall.manager.param.UserInfoParam;
import com.seldevan.mall.manager.param.UserParam;
import com.seldevan.mall.manager.param.base.BaseParam;
import com.seldevan.mall.utils.JsonUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.tencent.utils.Util;

import java.io.File;
import java.util.Collections;

import net.common.http.client.RequestParams;

import org.json.JSONObject;

/**
 * Declares no fields of its own. Every public method writes the inherited jsonData field before
 * parsing, so read results from the returned Response, not from jsonData, which the next call on
 * the same instance replaces.
 */
public class UserService extends BaseService {

	/**
	 * 会员手机号、密码登录(单点登录)
	 * 
	 * @param loginUser
	 *            手机号码
	 * @param loginPwd
	 *            登录密码
	 * @param seq
	 *            校验码
	 * @param verifyCode
	 *            验证码
	 * @param deviceId
	 * @param isUnionpay
	 * @param unionpayNo
	 * @return
	 * @throws VNullPointerException
	 */
	public Response doLogin(String loginUser, String loginPwd, String seq,
			String verifyCode, String deviceId, String isUnionpay,
			String unionpayNo) throws VNullPointerException {
		// The request goes through UserAPI.doLogin rather than ApiUtils. The reply is decoded by
		// parseLoginData, so on success obj holds a User, and on failure it holds a VerCode or the
		// error text.
		UserParam param = new UserParam();
		param.setUser(loginUser);
		param.setPwd(loginPwd);
		param.setSeq(seq);
		param.setVerifyCode(verifyCode);
		// The same deviceId value fills both deviceId and identify. doAuthLogin, initUserPassword
		// and registerMobile do the same.
		param.deviceId = deviceId;
		param.identify = deviceId;
		param.isUnionpay = isUnionpay;
		param.unionpayNo = unionpayNo;
		param.setMethod("zalnovex.mobile.mall.login");
		jsonData = new UserAPI().doLogin(param);
		return parseLoginData(jsonData);
	}

	/**
	 * 会员登录(三方授权登录)
	 * 
	 * @param accessToken
	 *            三方登录accessToken
	 * @param openId
	 *            三方登录openId
	 * @param platformId
	 *            第三方平台ID
	 * @param seq
	 *            校验码
	 * @param verifyCode
	 *            验证码
	 * @param deviceId
	 * @return
	 * @throws VNullPointerException
	 */
	public Response doAuthLogin(String accessToken, String openId,
			String platformId, String seq, String verifyCode, String deviceId)
			throws VNullPointerException {
		// Same flow as doLogin, but the user is identified by the third-party accessToken, openId
		// and platformId instead of phone and password. isUnionpay and unionpayNo are not set
		// here.
		UserParam param = new UserParam();
		param.setAccessToken(accessToken);
		param.setOpenId(openId);
		param.setSeq(seq);
		param.setVerifyCode(verifyCode);
		param.setPlatformId(platformId);
		param.deviceId = deviceId;
		param.identify = deviceId;
		param.setMethod("zalnovex.mobile.mall.login.other");
		jsonData = new UserAPI().doAuthLogin(param);
		return parseLoginData(jsonData);
	}

	/**
	 * Shared decoder for doLogin, doAuthLogin, initUserPassword and vipcardRegister. Its parameter
	 * shadows the inherited jsonData field, so it decodes exactly the text passed in. Callers must
	 * check the runtime type of obj afterwards: a User on success, or on failure a VerCode or the
	 * error message String.
	 */
	private Response parseLoginData(String jsonData)
			throws VNullPointerException {
		String jsonObj = null;

		// The success flag and errorMessage come from validateMessage. The payload is then read
		// again, separately, from the same text.
		Response mResponse = validateMessage(jsonData);
		try {
			JSONObject json = new JSONObject(jsonData);
			// org.json's optString returns an empty string when data is absent, so jsonObj stays
			// null only when the text fails to parse as JSON. That failure is printed and reported
			// to CrashReporter, and decoding carries on with the status already taken from
			// validateMessage.
			jsonObj = json.optString("data").trim();
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e, null);
		}

		// If Utils.isNull judges the payload empty, or JsonUtil yields nothing usable, obj is not
		// set here. A successful Response can therefore come back without a User in it.
		if (mResponse.isSuccess) {
			if (!Utils.isNull(jsonObj)) {
				User userInfo = JsonUtil.parseJsonObj(jsonObj, User.class);
				if (!Utils.isNull(userInfo)) {
					mResponse.obj = userInfo;
				}
			}
		} else {
			// Payloads of two characters or fewer are treated as empty. For example, data "{}" has
			// length 2, so obj becomes the plain error String instead of a VerCode. A null jsonObj
			// from a parse failure takes the same branch.
			if (jsonObj == null || jsonObj.trim().length() <= 2) {
				mResponse.obj = mResponse.errorMessage;
			} else {
				// A longer payload is read as a VerCode, and the server's error text is copied
				// into its msg field, so callers get the payload fields and the message in one
				// object. If that parse yields nothing, obj falls back to the error String.
				VerCode verCode = JsonUtil.parseJsonObj(jsonObj,
						VerCode.class);
				if (!Utils.isNull(verCode)) {
					mResponse.obj = verCode;
					verCode.msg = mResponse.errorMessage;
				} else {
					mResponse.obj = mResponse.errorMessage;
				}
			}
		}
		return mResponse;
	}

	/**
	 * 会员注销并退出
	 * 
	 * @param access_token
	 *            AccessToken
	 * @return
	 */
	public Response loginOut(String access_token) {
		// Unlike the other calls, this one sets no method name. The token is put on a BaseParam
		// and sent with ApiUtils.doGet to a fixed logout address, and only the status is
		// validated.
		BaseParam param = new BaseParam();
		param.setToken(access_token);
		jsonData = ApiUtils
				.doGet(param, "https://mi.mall.example/mall-mi/mall/native/logout");
		return validateMessage(jsonData);
	}

	/**
	 * 初始化用户密码
	 * 
	 * @param sessionId
	 *            SessionId
	 * @param password
	 *            登录密码
	 * @param deviceId
	 * @param isUnionpay
	 * @param unionpayNo
	 * @return
	 * @throws VNullPointerException
	 */
	public Response initUserPassword(String sessionId, String password,
			String deviceId, String isUnionpay, String unionpayNo)
			throws VNullPointerException {
		// Sets the password under the given sessionId. Like the login calls, it returns through
		// parseLoginData, so a success can carry a User in obj.
		UserParam param = new UserParam();
		param.sessionId = sessionId;
		param.password = password;
		param.deviceId = deviceId;
		param.identify = deviceId;
		param.isUnionpay = isUnionpay;
		param.unionpayNo = unionpayNo;
		param.setMethod("zalnovex.mobile.mall.register");
		jsonData = new UserAPI().initUserPassword(param);
		return parseLoginData(jsonData);
	}

	/**
	 * 获取验证码信息
	 *
	 * @param sessionId SessionId
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getVerImageInfo(String sessionId)
			throws VNullPointerException {
		// The reply is decoded into VerImageInfo. getVerRegisterImageInfo,
		// checkRegisterImgAndSendSms and sendSms decode into the same type; they differ in method
		// name and in the fields they set.
		UserParam param = new UserParam();
		param.sessionId = sessionId;
		param.setMethod("zalnovex.mobile.mall.login.img.get");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, VerImageInfo.class);
	}

	/***
	 *
	 * 注册时，验证用户是否可以获取校验码图片
	 **/
	public Response getVerRegisterImageInfo(String sessionId)
			throws VNullPointerException {
		UserParam param = new UserParam();
		param.sessionId = sessionId;
		param.setMethod("zalnovex.mobile.mall.register.mobileimg.get");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, VerImageInfo.class);
	}

	/***
	 *
	 * 注册时，校验图片验证码并发送短信
	 **/
	public Response checkRegisterImgAndSendSms(String sessionId, String mobile, String captcha)
			throws VNullPointerException {
		UserParam param = new UserParam();
		param.sessionId = sessionId;
		param.mobile = mobile;
		param.captcha = captcha;
		// sms is set to the fixed text "true". This call also uses the two-argument reqGet with
		// true, while getVerRegisterImageInfo and sendSms use the one-argument form.
		param.sms = "true";
		param.setMethod("zalnovex.mobile.mall.register.img.check");
		jsonData = ApiUtils.reqGet(param, true);
		return parseToJsonData(jsonData, VerImageInfo.class);
	}

	/**
	 * 注册-获取短信验证信息
	 * 
	 * @param sessionId
	 *            SessionId
	 * @return
	 * @throws VNullPointerException
	 */
	public Response sendSms(String sessionId) throws VNullPointerException {
		UserParam param = new UserParam();
		param.sessionId = sessionId;
		param.setMethod("zalnovex.mobile.mall.register.mobile.sms.send");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, VerImageInfo.class);
	}

	/**
	 * 会员注册-校验手机信息
	 *
	 * @param sessionId
	 *            SessionId
	 * @param captcha
	 *            短信验证码信息
	 * @param deviceId
	 * @return
	 */
	public Response registerMobile(String sessionId, String captcha,
			String deviceId) {
		// No payload is parsed here. The result is whatever validateMessage builds from the reply.
		UserParam param = new UserParam();
		param.sessionId = sessionId;
		param.captcha = captcha;
		param.deviceId = deviceId;
		param.identify = deviceId;
		param.setMethod("zalnovex.mobile.mall.register.verify");
		jsonData = ApiUtils.reqGet(param);
		return validateMessage(jsonData);
	}

	/**
	 * 校验短信验证码
	 *
	 * @param sessionId
	 *            SessionId
	 * @param captcha
	 *            短信验证码信息
	 * @param imageCaptcha
	 *            图片验证码
	 * @param mobile
	 * @return
	 */
	public Response VerifySms(String sessionId, String captcha, String imageCaptcha, String mobile) {
		// Sends the SMS code, the image code and the mobile number together. The second reqGet
		// argument is false here, where checkRegisterImgAndSendSms passes true.
		UserParam param = new UserParam();
		param.sessionId = sessionId;
		param.captcha = captcha;
		param.imageCaptcha = imageCaptcha;
		param.mobile = mobile;
		param.setMethod("zalnovex.mobile.mall.register.verify.mobile");
		jsonData = ApiUtils.reqGet(param, false);
		return validateMessage(jsonData);
	}

	/**
	 * 短信验证
	 *
	 * @param captcha
	 * @param mobile
	 * @param smsType
	 * @return
	 */
	public Response CheckCode(String captcha, String mobile, String smsType) {
		// Uses CheckCodeParam rather than UserParam and carries no sessionId. smsType is passed
		// through exactly as given.
		CheckCodeParam param = new CheckCodeParam();
		param.captcha = captcha;
		param.mobile = mobile;
		param.smsType = smsType;
		param.setMethod("zalnovex.mobile.verify.mobile.sms");
		jsonData = ApiUtils.reqGet(param, false);
		return validateMessage(jsonData);
	}

	/**
	 * 获取优惠券列表
	 * 
	 * @param status
	 *            状态
	 * @param pageNo
	 *            页码
	 * @param pageSize
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getCouponList(int status, int pageNo, int pageSize)
			throws VNullPointerException {
		// The ints become text with String.valueOf: status 1, page 2 and size 20 go out as "1",
		// "2" and "20". This method writes the pageNo field directly, while getUserCollects and
		// getShopCollects call setPageIndex on the same PageParam class.
		PageParam param = new PageParam();
		param.pageNo = String.valueOf(pageNo);
		param.status = String.valueOf(status);
		param.pageSize = String.valueOf(pageSize);
		param.setMethod("zalnovex.mobile.mall.ump.coupon.get");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseJsonData(jsonData, CouponInfo.class);
	}

	/**
	 * Sends only the method name through plain reqGet and decodes the menu as GameInfo.
	 */
	public Response getGameMenu() throws VNullPointerException {
		BaseParam param = new BaseParam();
		param.setMethod("zalnovex.mobile.games.menu");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, GameInfo.class);
	}

	/**
	 * MessageParam carries only the method name here. The count is sent through reqGetAuth and
	 * decoded as GiftOrderCountInfo.
	 */
	public Response getGiftOrderCount() throws VNullPointerException {
		MessageParam param = new MessageParam();
		param.setMethod("zalnovex.mobile.gift.order.count");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, GiftOrderCountInfo.class);
	}

	/**
	 * 获取用户收货地址列表
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getUserAddressList() throws VNullPointerException {
		BaseParam param = new BaseParam();
		param.setMethod("zalnovex.mobile.mall.member.address.search");
		jsonData = ApiUtils.reqGetAuth(param);
		// The list is reversed in place after parsing, so a server order [A, B, C] reaches the
		// caller as [C, B, A]. The guard skips the reverse when the Response, its obj or its data
		// list is null, and the cast relies on parseJsonData having put an AddressInfo in obj.
		Response response = parseJsonData(jsonData, AddressInfo.class);
		if (response != null && response.obj != null
				&& ((AddressInfo) response.obj).data != null) {
			Collections.reverse(((AddressInfo) response.obj).data);
		}
		return response;
	}

	/**
	 * 获取用户自提地址
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getUserSelfPickedList(String regionId)
			throws VNullPointerException {
		// Self-pickup points are looked up by regionId through plain reqGet and decoded as
		// PickedAddressInfo.
		AddressParam param = new AddressParam();
		param.regionId = regionId;
		param.setMethod("zalnovex.mobile.mall.address.get");
		jsonData = ApiUtils.reqGet(param);
		return parseJsonData(jsonData, PickedAddressInfo.class);
	}

	/**
	 * 根据用户地址收货ID 修改默认收货地址
	 * 
	 * @param addrId
	 *            地址ID
	 * @return
	 * @throws VNullPointerException
	 */
	public Response setDefaultAddress(String addrId)
			throws VNullPointerException {
		// setDefaultAddress and doUpdateAddress both decode the reply as AddressItem, while
		// doAddNewAddress uses NewAddressItem.
		AddressParam param = new AddressParam();
		param.setAddrId(addrId);
		param.setMethod("zalnovex.mobile.mall.member.address.default");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseJsonData(jsonData, AddressItem.class);
	}

	/**
	 * 根据地址收货ID 删除用户收货地址
	 * 
	 * @param addrId
	 *            地址ID
	 * @return
	 */
	public Response doDeleteAddress(String addrId) {
		AddressParam param = new AddressParam();
		param.setAddrId(addrId);
		param.setMethod("zalnovex.mobile.mall.member.address.delete");
		jsonData = ApiUtils.reqGetAuth(param);
		// The status comes from validateMessage first. The next check then forces isSuccess to
		// true whenever Utils.isNull judges the reply text empty, so an empty reply reads as a
		// successful delete.
		Response response = validateMessage(jsonData);
		if (Utils.isNull(jsonData)) {// 成功返回data为空处理
			response.isSuccess = true;
		}
		return response;
	}

	/**
	 * 修改收货地址信息
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response doUpdateAddress(AddressParam param)
			throws VNullPointerException {
		// The caller's AddressParam is changed in place. Only its method name is set here, so all
		// address fields must already be filled.
		param.setMethod("zalnovex.mobile.mall.member.address.update");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseJsonData(jsonData, AddressItem.class);
	}

	/**
	 * 添加新收货地址
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response doAddNewAddress(AddressParam param)
			throws VNullPointerException {
		// Same as doUpdateAddress, but with the add method name and NewAddressItem as the reply
		// type.
		param.setMethod("zalnovex.mobile.mall.member.address.add");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseJsonData(jsonData, NewAddressItem.class);
	}
	
	/**
	 * 修改支付密码
	 * 
	 * @param phone
	 * @param code
	 * @param payPass
	 * @param cipherKey
	 * @param oriPayPass
	 * @param oriCipherKey
	 * 
	 * @return
	 */
	public Response updatePayPass(String phone, String code,  String payPass, String cipherKey, String oriPayPass, String oriCipherKey) {
		// Carries the new pay password and its cipherKey alongside the original pair, plus a phone
		// and code. It is sent with reqGetAuth(param, true) and checked with validateMiddleMessage
		// rather than validateMessage.
		UserParam param = new UserParam();
		param.phone = phone;
		param.code = code;
		param.payPass = payPass;
		param.cipherKey = cipherKey;
		param.oriPayPass = oriPayPass;
		param.oriCipherKey = oriCipherKey;
		param.setMethod("zalnovex.mobile.paypass.update");
		jsonData = ApiUtils.reqGetAuth(param,true);
		return validateMiddleMessage(jsonData);
	}
	
	/**
	 * 修改手机号码
	 * 
	 * @param captcha 验证码
	 * @param mobile 手机号
	 * @param captchaOld 原手机号验证码
     * @return
     */
	public Response updateMobile(String captcha, String mobile, String captchaOld) {
		// No member data is parsed from the reply. In this class, getMemberInfo is the call that
		// returns a UserInfo.
		CheckCodeParam param = new CheckCodeParam();
		param.captcha = captcha;
		param.mobile = mobile;
		param.captchaOld = captchaOld;
		param.setMethod("zalnovex.mobile.local.siebel.member.update");
		jsonData = ApiUtils.reqGetAuth(param);
		return validateMessage(jsonData);
	}
	
	/**
	 * 会员卡注册
	 * 
	 * @param sessionId
	 *            SessionId
	 * @param password
	 *            密码
	 * @return
	 * @throws VNullPointerException
	 */
	public Response vipcardRegister(String sessionId, String password) throws VNullPointerException {
		// Sends sessionId and password through plain reqGet, then decodes like a login through
		// parseLoginData. obj may therefore be a User, a VerCode or the error String.
		UserParam param = new UserParam();
		param.password = password;
		param.sessionId = sessionId;
		param.setMethod("zalnovex.mobile.mall.bm.card.register");
		jsonData = ApiUtils.reqGet(param);
		return parseLoginData(jsonData);
	}

	/**
	 * 获取会员信息
	 *
	 * @return
	 */
	public Response getMemberInfo() throws VNullPointerException {
		// Reads the member record through reqGetAuth and decodes it as UserInfo.
		UserParam param = new UserParam();
		param.setMethod("zalnovex.mobile.local.siebel.member.info");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, UserInfo.class);
	}
	
	/**
	 * 物管会员转注册
	 * 
	 * @param mobile
	 * @param memberName
	 * @param idNo
	 * @return
	 */
	public Response updateUserInfo(String mobile, String memberName, String idNo) {
		// Sent with reqGetAuth(param, true) and checked with validateMiddleMessage, the same
		// pairing updatePayPass uses.
		UserInfoParam param = new UserInfoParam();
		param.mobile = mobile;
		param.memberName = memberName;
		param.idNo = idNo;
		param.setMethod("zalnovex.mobile.local.siebel.member.sync");
		jsonData = ApiUtils.reqGetAuth(param, true);
		return validateMiddleMessage(jsonData);
	}

	/**
	 * 获取订单数量信息
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getOrderCount() throws VNullPointerException {
		// The reply decodes into OrderCountInfo, the same type getMessageCount uses.
		MessageParam param = new MessageParam();
		param.setMethod("zalnovex.mobile.mall.order.count.global");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, OrderCountInfo.class);
	}

	/**
	 * 获取电子现金账户相关信息
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getAccountInfo() throws VNullPointerException {
		// The balance reply is decoded with parseToJsonData as UserAcountInfo.
		BaseParam param = new BaseParam();
		param.setMethod("zalnovex.mobile.bbgpay.member.balance.get");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, UserAcountInfo.class);
	}

	/**
	 * 获取预充值卡券列表
	 *
	 * @param status
	 *            卡券状态
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getAccountCouponslist(int status, int pageIndex,
			int pageSize) throws VNullPointerException {
		// Uses MessageParam's page field, not pageNo. For example, pageIndex 1 is sent as page "1"
		// and status 0 as "0".
		MessageParam param = new MessageParam();
		param.status = String.valueOf(status);
		param.page = String.valueOf(pageIndex);
		param.pageSize = String.valueOf(pageSize);
		param.setMethod("zalnovex.mobile.coupcons.member.get");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseJsonData(jsonData, LocalCouponInfo.class);
	}

	/**
	 * 获取超市卡券列表
	 *
	 * @param status
	 *            卡券状态
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getSupermarketCouponslist(String status, int pageIndex,
			int pageSize) throws VNullPointerException {
		MessageParam param = new MessageParam();
		// status is already a String. String.valueOf on a String reference returns it unchanged,
		// except that null becomes the four-letter text "null".
		param.status = String.valueOf(status);
		param.page = String.valueOf(pageIndex);
		param.pageSize = String.valueOf(pageSize);
		param.setMethod("zalnovex.mobile.local.siebel.vouchers.get");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseJsonData(jsonData, MemberCouponRusult.class);
	}

	/**
	 * 根据距离搜索附近门店
	 *
	 * @param distance
	 * @param longitude
	 * @param latitude
	 * @param isSearchCard
	 * @param category_id
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws VNullPointerException
	 */
	public Response requestMerchantsWichDistance(String distance,
			double longitude, double latitude, boolean isSearchCard,
			String category_id, int pageNo, int pageSize)
			throws VNullPointerException {
		// Searches stores through plain reqGet, so no auth variant is used. distance is passed
		// through as given, and the numbers are turned into text below.
		MerchantsParam param = new MerchantsParam();
		param.distance = distance;

		// String.valueOf(double) gives "113.95" for 113.95. Values with a magnitude below 0.001
		// come out in exponent form instead, for example 0.0005 becomes "5.0E-4", and that text is
		// what gets sent.
		param.longitude = String.valueOf(longitude);
		param.latitude = String.valueOf(latitude);

		// The flag is written only when it is true, as the text "true". When it is false, the
		// field is left at its default rather than set to "false".
		if (isSearchCard) {
			param.gaobi = String.valueOf(isSearchCard);
		}

		// categoryId is filled only when the imported Util.isEmpty judges the id non-empty.
		// String.valueOf returns that same string here.
		if (!Util.isEmpty(category_id)) {
			param.categoryId = String.valueOf(category_id);
		}
		param.page = String.valueOf(pageNo);
		param.pageSize = String.valueOf(pageSize);

		param.setMethod("zalnovex.mobile.store.distance");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, MerchantsInfo.class);
	}

	/**
	 * 获取门店详情
	 *
	 * @param storeId
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getMerchantsDetail(String storeId)
			throws VNullPointerException {
		MerchantsParam param = new MerchantsParam();
		param.storeId = storeId;

		param.setMethod("zalnovex.mobile.store.detail");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, MerchantsDetailInfo.class);
	}

	/**
	 * 查询账单列表
	 * 
	 * @param tradeType
	 *            账单类型
	 * @return
	 * @throws VNullPointerException
	 */
	public Response queryBillList(int pageNo, int pageSize, int tradeType)
			throws VNullPointerException {
		MerchantsParam param = new MerchantsParam();
		param.page = String.valueOf(pageNo);
		param.pageSize = String.valueOf(pageSize);
		// tradeType + "" turns the int into text, so 3 becomes "3". queryBillDetail does the same
		// for txnType.
		param.gbType = tradeType+"";
		param.setMethod("zalnovex.mobile.bbgpay.member.gbal.list");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, BillListInfo.class);
	}

	/**
	 * 查询账单详情
	 * 
	 * @param orderNo
	 *            账单单号
	 * @param txnType
	 *            交易类型
	 * @return
	 * @throws VNullPointerException
	 */
	public Response queryBillDetail(String orderNo, int txnType)
			throws VNullPointerException {
		MerchantsParam param = new MerchantsParam();
		param.orderNo = orderNo;
		param.txnType = txnType+"";
		param.setMethod("zalnovex.mobile.bbgpay.member.gbal.detial.get");
		jsonData = ApiUtils.reqGetAuth(param);
		// Detail replies decode into the nested BillListInfo.BillDetail type rather than into
		// BillListInfo itself.
		return parseToJsonData(jsonData, BillListInfo.BillDetail.class);
	}

	/**
	 * 获取商品收藏列表
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getUserCollects(int pageIndex, int pageSize)
			throws VNullPointerException {
		// Paging goes through setPageIndex and setPageSize, not the pageNo and pageSize fields
		// that getCouponList writes directly.
		PageParam param = new PageParam();
		param.setPageIndex(pageIndex);
		param.setPageSize(pageSize);
		param.setMethod("zalnovex.mobile.mall.product.collect.search.global");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseJsonData(jsonData, FavoriteInfo.class);
	}

	/**
	 * 删除会员收藏商品
	 * 
	 * @param productId
	 *            商品ID
	 * @return
	 * @throws VNullPointerException
	 */
	public Response doDeleteFavorite(String productId)
			throws VNullPointerException {
		GoodsParam param = new GoodsParam();
		param.setProductId(productId);
		param.setMethod("zalnovex.mobile.mall.product.collect.delete");
		jsonData = ApiUtils.reqGetAuth(param);
		// The delete reply decodes as FavoriteInfo, the same type as the collect list.
		// doDeleteShopFavorite does likewise.
		return parseJsonData(jsonData, FavoriteInfo.class);
	}

	/**
	 * 兑换码领取商品券
	 *
	 * @param code
	 *            兑换码
	 * @return
	 */
	public Response convertHB(String code) throws VNullPointerException {
		UserParam param = new UserParam();
		param.code = code;
		param.setMethod("zalnovex.mobile.cdkey.code.exchange");
		// The code is sent with reqGetAuth(param, true), and the reply decodes to ConvertHBData.
		jsonData = ApiUtils.reqGetAuth(param, true);
		return parseToJsonData(jsonData, ConvertHBData.class);
	}

	/**
	 * 获取支付密码申诉状态
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getAppealStatus() throws VNullPointerException{
		BaseParam param = new BaseParam();
		param.setMethod("zalnovex.mobile.userappeal.paypass.status");
		// The status query also passes true to reqGetAuth and decodes into PayPassStatus.
		jsonData = ApiUtils.reqGetAuth(param, true);
		return parseToJsonData(jsonData, PayPassStatus.class);
	}
	
	/**
	 * 手机号申诉
	 * @param origPhone 原手机号
	 * @param newPhone 新手机号
	 * @param smscode 短信验证码
	 * @param identificationNum 证件号码
	 * @param imagePath1 申诉图片1
	 * @param imagePath2 申诉图片2
	 * @param fileName1 图片1文件名
	 * @param fileName2 图片2文件名
	 * @return
	 */
	public Response appealPhone(String origPhone, String newPhone,
			String smscode, String identificationNum, File imagePath1, File imagePath2,
			String fileName1, String fileName2) {
		AppealParam param = new AppealParam();
		param.origPhone = origPhone;
		param.newPhone = newPhone;
		param.identificationNum = identificationNum;
		param.fileName1 = fileName1;
		param.fileName2 = fileName2;
		param.smscode = smscode;
		param.setMethod("zalnovex.mobile.userappeal.phone");
		// The two image files go in a separate RequestParams under the keys image1 and image2.
		// Their file names ride on the AppealParam, and both objects are handed to
		// ApiUtils.doSimplePost together.
		RequestParams list = new RequestParams();
		try {
			list.put("image1", imagePath1);
			list.put("image2", imagePath2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		jsonData = ApiUtils.doSimplePost(param, list);
		// The raw reply is written to the debug log before it is validated.
		MyLog.debug(getClass(), "result:"+jsonData);
		return validateMessage(jsonData);
	}
	
	/**
	 * 修改支付密码申诉
	 * @param payPwd 新支付密码
	 * @param cipherKey 密钥
	 * @param identificationNum 证件号码
	 * @param imagePath1 申诉图片1
	 * @param imagePath2 申诉图片2
	 * @param imagePath3 申诉图片3
	 * @param fileName1 图片1文件名
	 * @param fileName2 图片2文件名
	 * @param fileName3 图片3文件名
	 * @param smscode 短信验证码
	 * @return
	 */
	public Response appealPsaaWord(String payPwd, String cipherKey,
			String identificationNum, File imagePath1, File imagePath2,
			File imagePath3, String fileName1, String fileName2, String fileName3, String smscode) {
		AppealParam param = new AppealParam();
		param.payPwd = payPwd;
		param.cipherKey = cipherKey;
		param.identificationNum = identificationNum;
		param.fileName1 = fileName1;
		param.fileName2 = fileName2;
		param.fileName3 = fileName3;
		param.smscode = smscode;
		param.setMethod("zalnovex.mobile.userappeal.paypass");
		// Three images are keyed image1 to image3. Unlike appealPhone, this method posts through
		// ApiUtils.doPost and does not log the reply.
		RequestParams list = new RequestParams();
		try {
			list.put("image1", imagePath1);
			list.put("image2", imagePath2);
			list.put("image3", imagePath3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		jsonData = ApiUtils.doPost(param, list);
		return validateMessage(jsonData);
	}
	
	/**
	 * 获取会员二维码接口
	 */
	public Response qrcodeGet() {
		MessageParam param = new MessageParam();
		param.setMethod("zalnovex.mobile.member.qrcode.get");
		jsonData = ApiUtils.reqGetAuth(param);
		Response response = validateMiddleMessage(jsonData);
		// After validation, obj is overwritten with errorMessage whatever the outcome. Callers
		// therefore read the returned text from obj whether the call succeeded or failed.
		response.obj = response.errorMessage;
		return response;
	}
	
	/**
	 * 领取奖励活动信息
	 */
	public Response receiveAward(String id) {
		// Sends the award id through reqGetAuth. Only the validateMiddleMessage result is
		// returned, and no payload is parsed.
		MessageParam param = new MessageParam();
		param.id = id;
		param.setMethod("zalnovex.mobile.member.award");
		jsonData = ApiUtils.reqGetAuth(param);
		return validateMiddleMessage(jsonData);
	}
	
	/**
	 * 获取生活服务订单数量信息
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getLifeServiceOrderCount() throws VNullPointerException {
		MessageParam param = new MessageParam();
		param.setMethod("zalnovex.mobile.local.commodity.userorder.count");
		jsonData = ApiUtils.reqGetAuth(param);
		// The count reply decodes into LifeServiceOrderCountInfo, a different type from the one
		// getOrderCount uses.
		return parseToJsonData(jsonData, LifeServiceOrderCountInfo.class);
	}
	
	/**
	 * 获取中奖记录信息
	 * 
	 * @param activityId 活动ID
	 * @param count 中奖记录数量
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getWinningRecord(String activityId, String count) throws VNullPointerException {
		// count is passed through as text unchanged. This lookup uses plain reqGet, while the draw
		// and lottery-count calls below use reqGetAuth.
		MessageParam param = new MessageParam();
		param.activityId = activityId;
		param.count = count;
		param.setMethod("zalnovex.mobile.lottery.query4records");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, GameWinningRecordInfo.class);
	}
	
	/**
	 * 根据订单增加抽奖次数
	 * 
	 * @param orderNo 订单号
	 * @return
	 */
	public Response addDrawCount(String orderNo) {
		MessageParam param = new MessageParam();
		param.orderNo = orderNo;
		param.setMethod("zalnovex.mobile.lottery.store.order.increase");
		// Only the status is returned, and no updated count is parsed from the reply.
		jsonData = ApiUtils.reqGetAuth(param);
		return validateMessage(jsonData);
	}

	/**
	 * 申请抽奖
	 * 
	 * @param activityId
	 *            活动ID
	 * @param type
	 * @return
	 * @throws VNullPointerException
	 */
	public Response requestDraw(String activityId, String type)
			throws VNullPointerException {
		MessageParam param = new MessageParam();
		param.activityId = activityId;
		// type is set only when Utils.isEmpty judges it non-empty. An empty or null type leaves
		// the field at its default.
		if (!Utils.isEmpty(type)) {
			param.type = type;
		}
		param.setMethod("zalnovex.mobile.lottery.draw.alt");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, GameWinnerInfo.class);
	}

	/**
	 * 新增游戏次数
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response addLotteryCount() throws VNullPointerException {
		// code and channel are fixed values, so every call sends the same request. The reply
		// decodes into GameWinnerInfo, as in requestDraw and requestLotteryTimes.
		MessageParam param = new MessageParam();
		param.code = "chb";
		param.channel = "SHARE";
		param.setMethod("zalnovex.mobile.lottery.create");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, GameWinnerInfo.class);
	}
	
	/**
	 * 查询游戏次数
	 * 
	 * @param code
	 * @return
	 * @throws VNullPointerException
	 */
	public Response requestLotteryTimes(String code) throws VNullPointerException {
		MessageParam param = new MessageParam();
		// The code is passed through unchanged, and the remaining lottery count comes back inside
		// GameWinnerInfo.
		param.code = code;
		param.setMethod("zalnovex.mobile.lottery.times.get");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, GameWinnerInfo.class);
	}
	
	/**
	 * 查询游戏奖品
	 * 
	 * @param code
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getGamePrize(String code) throws VNullPointerException {
		// Fetches the prize list for the given code through reqGetAuth and decodes it as
		// GamePrizeInfo.
		MessageParam param = new MessageParam();
		param.code = code;
		param.setMethod("zalnovex.mobile.lottery.query4goods");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, GamePrizeInfo.class);
	}
	
	/**
	 * 消息数量
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getMessageCount() throws VNullPointerException {
		// The counts decode into OrderCountInfo, the bean getOrderCount also uses. This call
		// passes true as reqGetAuth's second argument.
		BaseParam param = new BaseParam();
		param.setMethod("zalnovex.mobile.message.count.get");
		jsonData = ApiUtils.reqGetAuth(param, true);
		return parseToJsonData(jsonData, OrderCountInfo.class);
	}
	
	/**
	 * 消息列表
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getMessageList(int type, int pageIndex, int pageSize) throws VNullPointerException {
		MessageParam param = new MessageParam();
		param.page = String.valueOf(pageIndex);
		// A type of 0 leaves param.type unset, while any other value, such as 2, is sent as "2".
		// markMessageRead and deleteMessage always send type, 0 included.
		if (type != 0) {
            param.type = String.valueOf(type);
        }
		param.pageSize = String.valueOf(pageSize);
		param.setMethod("zalnovex.mobile.message.list.get");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseJsonData(jsonData, MessageInfo.class);
	}
	
	/**
	 * 标记消息已读
	 * 
	 * @param type
	 * @return
	 */
	public Response markMessageRead(int type) {
		MessageParam param = new MessageParam();
		// Marks by type only, with no id. Only the validateMessage status is returned.
		param.type = String.valueOf(type);
		param.setMethod("zalnovex.mobile.message.mark");
		jsonData = ApiUtils.reqGetAuth(param);
		return validateMessage(jsonData);
	}
	
	/**
	 * 删除消息
	 * 
	 * @param type 消息类型
	 * @param id 消息Id
	 * @return
	 */
	public Response deleteMessage(int type, String id) {
		// Both id and type are sent, and only the status from validateMessage is returned.
		MessageParam param = new MessageParam();
		param.id = id;
		param.type = String.valueOf(type);
		param.setMethod("zalnovex.mobile.message.clean");
		jsonData = ApiUtils.reqGetAuth(param);
		return validateMessage(jsonData);
	}
	
	/**
	 * Lists collected shops with the same setPageIndex and setPageSize paging as getUserCollects,
	 * and decodes them as ShopFavoriteInfo.
	 */
	public Response getShopCollects(int pageIndex, int pageSize) throws VNullPointerException {
		PageParam param = new PageParam();
		param.setPageIndex(pageIndex);
		param.setPageSize(pageSize);
		param.setMethod("zalnovex.mobile.mall.shop.collect.search.global");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseJsonData(jsonData, ShopFavoriteInfo.class);
	}
	
	/**
	 * 移除门店收藏
	 * 
	 * @param favoriteId
	 * @return
	 */
	public Response doDeleteShopFavorite(String favoriteId) throws VNullPointerException {
		GoodsParam param = new GoodsParam();
		// The favoriteId argument is sent as the shop id through setShopId.
		param.setShopId(favoriteId);
		param.setMethod("zalnovex.mobile.mall.shop.delete.collect");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseJsonData(jsonData, FavoriteInfo.class);
	}
	
	/**
	 * 获取用户协议或隐私
	 * @param code 获取类型
	 * @return
	 */
	public Response getLicensesContent(String code) throws VNullPointerException {
		// Fetched with plain reqGet. code is passed through unchanged, and the reply decodes to
		// LicensesContentInfo.
		MessageParam param = new MessageParam();
		param.code = code;
		param.setMethod("zalnovex.mobile.licenses.get");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, LicensesContentInfo.class);
	}
	
	/**
	 * 获取首页消息
	 * @return
	 */
	public Response getHomeMessage() throws VNullPointerException {
		BaseParam param = new BaseParam();
		param.setMethod("zalnovex.mobile.message.omitContent.get");
		// Passes false as reqGetAuth's second argument, where getMessageCount passes true.
		jsonData = ApiUtils.reqGetAuth(param, false);
		return parseToJsonData(jsonData, HomeMessageInfo.class);
	}
	
	/**
	 * 获取游戏规则
	 * @param activityId 活动ID
	 * @return
	 */
	public Response getActivityRule(String activityId) throws VNullPointerException {
		MessageParam param = new MessageParam();
		param.activityId = activityId;
		param.setMethod("zalnovex.mobile.lottery.rule");
		// Rules are read by activityId through plain reqGet and decoded as ActivityRuleInfo.
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, ActivityRuleInfo.class);
	}
	
	/**
	 * 查询演唱会票列表
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getConcertticketList(int pageIndex, int pageSize) throws VNullPointerException {
		MessageParam param = new MessageParam();
		// Pages through page and pageSize as text, so pageIndex 1 and pageSize 10 go out as "1"
		// and "10".
		param.page = String.valueOf(pageIndex);
		param.pageSize = String.valueOf(pageSize);
		param.setMethod("zalnovex.mobile.concertticket.list");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, ConcertticketListData.class);
	}
	
	/**
	 * 查询演唱会票详情
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getConcertticketDetail(String grantId) throws VNullPointerException {
		MessageParam param = new MessageParam();
		// grantId is the only field set, and the reply decodes into ConcertticketDetail.
		param.grantId = grantId;
		param.setMethod("zalnovex.mobile.concertticket.detail");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, ConcertticketDetail.class);
	}

	/**
	 * 查询票券信息
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getTicketPrize() throws VNullPointerException{
		BaseParam param = new BaseParam();
		param.setMethod("zalnovex.mobile.member.trans.get");
		// Sends only the method name through reqGetAuth and decodes the reply as TicketDataInfo.
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, TicketDataInfo.class);
	}

	/**
	 * 获取会员授权登录地址
	 * 
	 * @return
	 * @throws VNullPointerException
	 */
	public Response getVipLoginUrl() throws VNullPointerException {
		BaseParam param = new BaseParam();
		param.setMethod("zalnovex.mobile.member.authorize");
		// Uses plain reqGet with parseJsonData rather than parseToJsonData, and decodes into
		// VipLoginInfo.
		jsonData = ApiUtils.reqGet(param);
		return parseJsonData(jsonData, VipLoginInfo.class);
	}
}
