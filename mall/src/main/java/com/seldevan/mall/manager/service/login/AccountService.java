/*
 * Builds AccountParam requests for sending a login SMS code and for logging in with that code, and
 * sends them with ApiUtils.doGet to the shop app endpoint. Each call stores the raw reply in the
 * inherited jsonData field before parsing it, so later calls on the same instance overwrite it.
 * The login reply is parsed by hand: a successful reply carries a User, and a failed one carries a
 * VerCode or the error message.
 */
package com.seldevan.mall.manager.service.login;

import com.seldevan.report.CrashReporter;
import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.VerCode;
import com.seldevan.mall.manager.bean.user.User;
import com.seldevan.mall.manager.bean.user.VerImageInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.login.AccountParam;
import com.seldevan.mall.manager.service.BaseService;
import com.seldevan.mall.utils.JsonUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;

import org.json.JSONObject;

public class AccountService extends BaseService {

	/**
	 * The reply goes through the inherited generic parseJsonData with VerImageInfo as the target
	 * type.
	 */
	public Response getSMS(String mobile, String type) throws VNullPointerException {
		AccountParam param = new AccountParam();
		param.mobile = mobile;
		param.type = type;
		param.setMethod("zalnovex.mobile.register.login.mobile.sms.send");

		jsonData = ApiUtils.doGet(param, "https://api.shop.example/shop/app");
		MyLog.debug(getClass(), jsonData);
		return parseJsonData(jsonData, VerImageInfo.class);
	}

	/**
	 * 通过短信登录
	 * 
	 * @param mobileno
	 * @param sessionid
	 * @param captcha
	 * @param deviceid
	 * @return
	 * @throws VNullPointerException
	 */
	public Response smsLogin(String mobileno, String sessionid, String captcha, String deviceid) throws VNullPointerException {
		AccountParam param = new AccountParam();
		param.mobile = mobileno;
		param.sessionId = sessionid;
		param.captcha = captcha;
		param.identify = deviceid;
		param.deviceId = deviceid;
		param.setMethod("zalnovex.mobile.register.login");

		jsonData = ApiUtils.doGet(param, "https://api.shop.example/shop/app",true);
		MyLog.debug(getClass(), jsonData);
		return parseLoginData(jsonData);
	}

	/**
	 * 需要手动处理登陆提交后返回的信息
	 * 
	 * @param json
	 * @return
	 * @throws VNullPointerException
	 */
	private Response parseLoginData(String json) throws VNullPointerException {
		String data = null;

		// validateMessage sets isSuccess and errorMessage. The data field is read separately
		// below; if the JSON cannot be parsed, the exception is reported and data stays null.
		Response response = validateMessage(json);

		try {
			data = new JSONObject(json).optString("data").trim();
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e, null);
		}

		if (response.isSuccess) {
			if (!Utils.isNull(data)) {
				// 解析用户信息
				User user = JsonUtil.parseJsonObj(data, User.class);
				// If the User cannot be parsed, obj keeps whatever validateMessage left in it.
				if (!Utils.isNull(user)) {
					response.obj = user;
				}
			}
		} else {
			// data is already trimmed, so a value of two characters or fewer, such as "{}" or
			// "[]", falls through to the plain error message.
			if (null != data && data.trim().length() > 2) {
				VerCode code = JsonUtil.parseJsonObj(data, VerCode.class);
				if (!Utils.isNull(code)) {
					response.obj = code;
					// The VerCode is given the server's error text so the caller gets both from
					// one object.
					code.msg = response.errorMessage;
				} else {
					response.obj = response.errorMessage;
				}
			} else {
				response.obj = response.errorMessage;
			}
		}

		return response;
	}

}
