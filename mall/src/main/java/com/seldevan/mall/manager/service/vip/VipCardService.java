/*
 * Sends member-card and points requests: each public method fills a param object, names a remote
 * method, sends it through ApiUtils and converts the JSON reply into a Response. login and
 * verifyCard go through ApiUtils.reqGet and the rest through ApiUtils.reqGetAuth; most of the
 * latter first set the token held by UserInfoManager on the param. Replies are read in one of
 * three ways: the private parseLoginData for login, parseToJsonData where a typed bean is
 * expected, and validateMiddleMessage for the other calls. Every call overwrites the inherited
 * jsonData field with the latest reply.
 */
package com.seldevan.mall.manager.service.vip;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.IntegralResult;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.VerCode;
import com.seldevan.mall.manager.bean.integral.IntegralDataResult;
import com.seldevan.mall.manager.bean.user.User;
import com.seldevan.mall.manager.bean.vip.VipVerifyResult;
import com.seldevan.mall.manager.bean.vipcard.VipCardResult;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.IntegralConvertParam;
import com.seldevan.mall.manager.param.PageParam;
import com.seldevan.mall.manager.param.base.BaseParam;
import com.seldevan.mall.manager.param.vip.CombineParam;
import com.seldevan.mall.manager.param.vip.VipBindParam;
import com.seldevan.mall.manager.param.vip.VipVerifyParam;
import com.seldevan.mall.manager.service.BaseService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.JsonUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class VipCardService extends BaseService {
	
	
	/**
	 * Decides what response.obj holds after login: a User on success, a VerCode carrying the error
	 * text when a failed reply has parseable data, or else the error message string. The data
	 * field is read from the raw JSON here, beside the status and message that validateMessage
	 * supplies. If the body is not valid JSON, data stays null, the exception is sent to
	 * CrashReporter, and a failed response ends up holding the plain error message.
	 */
	private Response parseLoginData(String json)throws VNullPointerException {
		Response response = validateMessage(json);
		String  data = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// optString gives an empty string when the data key is absent, so data is null only
			// when the JSON parse itself throws.
			data = jsonObject.optString("data").trim();
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e, null);
		}
		if(response.isSuccess){
			// On the success path obj is set only when both data and the parsed User pass
			// Utils.isNull; otherwise obj is left untouched.
			if (!Utils.isNull(data)) {
				User us = JsonUtil.parseJsonObj(data, User.class);
					if (!Utils.isNull(us)) {
						response.obj = us;
					}
			}
		}else{
			// The length test sends data of two characters or fewer, such as "" or "{}", which
			// hold no fields, straight to the plain error message.
			if(data != null && data.trim().length() > 2){
				VerCode vc = JsonUtil.parseJsonObj(data, VerCode.class);
				if(!Utils.isNull(vc)){
					response.obj = vc;
					// The VerCode also receives the error text, so a caller reading obj gets both
					// the code data and the message.
					vc.msg = response.errorMessage;
				}else{
					response.obj = response.errorMessage;
				}
			}else{
				response.obj = response.errorMessage;
			}
		}
		
		return response;
	}
	
	public Response login(String usrName,String pwd,String verCode)throws VNullPointerException {
		VipVerifyParam param = new VipVerifyParam();
		// The user name travels in the sessionId field, and the password and verification code go
		// in password and identify.
		param.sessionId = usrName;
		param.password = pwd;
		param.identify = verCode;
		param.setMethod("zalnovex.mobile.mall.bm.card.login");
		jsonData = ApiUtils.reqGet(param);
		return parseLoginData(jsonData);
	}
	
	
	
	public Response verifyCard(String card)throws VNullPointerException {
		VipVerifyParam param = new VipVerifyParam();
		param.setCardNo(card);
		param.setMethod("zalnovex.mobile.mall.bm.card.verify");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, VipVerifyResult.class);
	}
	
	/********************** below: 新会员功能 start *****************************/
	public Response jf2gb(String gf){
		// The amount is sent as the string the caller gives, and the reply is checked with
		// validateMiddleMessage rather than parsed into a bean.
		IntegralConvertParam param = new IntegralConvertParam();
		param.integral = gf;
		param.method = "zalnovex.mobile.integral.transfer.gaobi";
		jsonData = ApiUtils.reqGetAuth(param);
		return validateMiddleMessage(jsonData);
	}
	
	public Response bindCard(String card,String idno){
		VipBindParam param = new VipBindParam();
		param.setToken(UserInfoManager.getInstance(BaseApplication.getInstance()).getToken());
		param.setBindCard(card);
		// The identity number is sent as the answer to the fixed question key idNo, beside the
		// card number to bind.
		param.setQuestion("idNo");
		param.setAnswer(idno);
		param.setMethod("zalnovex.mobile.member.bind");
		jsonData = ApiUtils.reqGetAuth(param);
		return validateMiddleMessage(jsonData);
	}
	
	public Response getIntegral()throws VNullPointerException{
		BaseParam param = new BaseParam();
		param.setToken(UserInfoManager.getInstance(BaseApplication.getInstance()).getToken());
		param.setMethod("zalnovex.mobile.local.siebel.point.get");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, IntegralResult.class);
	}
	
	public Response getVipCards()throws VNullPointerException{
		BaseParam param = new BaseParam();
		param.setToken(UserInfoManager.getInstance(BaseApplication.getInstance()).getToken());
		param.setMethod("zalnovex.mobile.local.siebel.card.list");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, VipCardResult.class);
	}
	
	public Response setMainCard(String card){
		VipBindParam param = new VipBindParam();
		param.setCard(card);
		param.setMethod("zalnovex.mobile.bbgwstp.card.main");
		jsonData = ApiUtils.reqGetAuth(param);
		return validateMiddleMessage(jsonData);
	}
	
	public Response MergeCombine(String mainCardNo,ArrayList<String> cards){
		CombineParam param = new CombineParam();
		param.setToken(UserInfoManager.getInstance(BaseApplication.getInstance()).getToken());
		param.goalCardNo = mainCardNo;
		// Joins the card numbers with commas, with the flag b keeping a comma off the front:
		// ["A","B","C"] gives "A,B,C", one card gives just that card, an empty list gives "", and
		// a null list throws NullPointerException in the loop.
		String mCards = "";
		boolean b = true;
		for(String s : cards){
			mCards += (b?"":",") + s;
			b = false;
		}
		MyLog.info(getClass(), "===============cards:" + mCards);
		param.originCardNo = mCards;
		param.setMethod("zalnovex.mobile.bbgwstp.card.combine");
		jsonData = ApiUtils.reqGetAuth(param);
		return validateMiddleMessage(jsonData);
	}
	
	public Response getIntegralList(int pageNo,int pagesize)throws VNullPointerException{
		PageParam param = new PageParam();
		param.setToken(UserInfoManager.getInstance(BaseApplication.getInstance()).getToken());
		// pageNo and pagesize are passed through unchanged; nothing here checks them for zero or
		// negative values.
		param.setPage(pageNo);
		param.setPageSize(pagesize);
		param.setMethod("zalnovex.mobile.local.siebel.deals.get");
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, IntegralDataResult.class);
	}
	
	
	
	/********************** 新会员功能 end *****************************/
}
