/*
 * Sends order-payment requests to the mall API and turns the payment parameters the server returns
 * into beans and into HTML pages that post themselves to a payment gateway. Each of the two
 * instance methods builds a PayParam and sends it. Each stores the raw body in the inherited
 * jsonData field and checks it with validateMessage before reading the payload. The static
 * get…POJO parsers copy named JSON keys into one payment bean each, and the matching …2String
 * methods render that bean as a hidden-field form whose script submits it as soon as the page
 * loads. The remaining static helpers map payment codes and labels between display text and API
 * codes.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.pay.BOCOMPayment;
import com.seldevan.mall.manager.bean.pay.BOCPayment;
import com.seldevan.mall.manager.bean.pay.CCBPayment;
import com.seldevan.mall.manager.bean.pay.CMBCPayment;
import com.seldevan.mall.manager.bean.pay.ICBCPayment;
import com.seldevan.mall.manager.bean.pay.PSBCPayment;
import com.seldevan.mall.manager.bean.pay.PayResult;
import com.seldevan.mall.manager.bean.pay.SWKPayment;
import com.seldevan.mall.manager.bean.pay.WXPayment;
import com.seldevan.mall.manager.bean.pay.YSPayment;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.PayParam;
import com.seldevan.mall.utils.JsonUtil;
import com.seldevan.mall.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付相关
 * 
 */
public class PayService extends BaseService {

	/**
	 * 发起支付请求
	 * @param id
	 * @param payment
	 * @return 
	 */
	public Response doPay(String id, String payment) {
		PayParam param = new PayParam();
		param.setOrderId(id);
		param.setPayment(payment);
		param.setMethod("zalnovex.mobile.mall.order.pay");
		// The raw body lands in the inherited jsonData field, so the next request made through
		// this same instance replaces it.
		jsonData = ApiUtils.reqGetAuth(param);
		Response resp = validateMessage(jsonData);
		// The body is parsed a second time only on success; a failed response is returned exactly
		// as validateMessage built it.
		if (resp.isSuccess) {
			JSONObject json;
			try {
				json = new JSONObject(jsonData);
				// optString yields an empty string when "data" is absent, and trim keeps
				// surrounding whitespace out of the value that ends up in resp.obj.
				String s = json.optString("data").trim();
				if(!Utils.isNull(s)){
					resp.obj = s; 
				}
			} catch (Exception e) {
				// A parse failure is only reported: the caller still gets resp with the success
				// flag from validateMessage and obj left as it was.
				CrashReporter.getInstance().reportException(e, null);
			}
		}
		return resp;
	}

	
	 /**修改订单支付方式
	 * @param id
	 * @param payAppId
	 * @return
	 * @throws VNullPointerException
	 */
	public Response doPayChange(String id, String payAppId)
			throws VNullPointerException {
		PayParam param = new PayParam();
		param.setOrderId(id);
		param.setPayAppId(payAppId);
		param.setMethod("zalnovex.mobile.member.payment.change");
		// Unlike doPay, this request goes through ApiUtils.doGet with an explicit auth endpoint
		// instead of reqGetAuth.
		jsonData = ApiUtils.doGet(param, "https://mi.shop.example/shop-mi/app/auth");
		Response resp = validateMessage(jsonData);
		if (resp.isSuccess) {
			// The whole response body, not its "data" field, is mapped onto PayResult by JsonUtil.
			PayResult pr = JsonUtil.<PayResult> parseJsonObj(jsonData,
					PayResult.class);
			if (!Utils.isNull(pr)) {
				resp.obj = pr;
			}
		}
		return resp;
	}

	
	/**
	 * 解析微信支付
	 * @param paraJs
	 * @return
	 */
	public static WXPayment getWXPOJO(String paraJs) {
		WXPayment pojo = new WXPayment();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(paraJs);
		} catch (JSONException e) {
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e, null);
		}
		// Unlike the bank parsers, this reads every field from the nested "data" object and needs
		// no "url" key. Any missing key becomes an empty string through optString, and the key
		// "package" is stored through setPack.
		JSONObject json = jsonObject.optJSONObject("data");
		pojo.setPrepayid(json.optString("prepayid"));
		pojo.setTimestamp(json.optString("timestamp"));
		pojo.setPartnerid(json.optString("partnerid"));
		pojo.setPack(json.optString("package"));
		pojo.setNoncestr(json.optString("noncestr"));
		pojo.setAppid(json.optString("appid"));
		pojo.setSign(json.optString("sign"));
		pojo.setErrcode(json.optString("errcode"));
		pojo.setErrmsg(json.optString("errmsg"));
		return pojo;
	}

	/**
	 * 解析商务卡的支付参数
	 * @param paraJs
	 * @return
	 */
	public static SWKPayment getSwkPayment(String paraJs) {
		SWKPayment pojo = new SWKPayment();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(paraJs);
		} catch (JSONException e) {
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e, null);
		}
		// Fields are filled only when the top-level object has a "url" key; without it the bean
		// comes back as newly constructed, with no setter called. Key styles are mixed, e.g.
		// "callback_url" beside "notifyUrl", and must match the server's spelling exactly.
		if (jsonObject.has("url")) {
			pojo.setAmount(jsonObject.optString("amount"));
			pojo.setCallbackUrl(jsonObject.optString("callback_url"));
			pojo.setCustom(jsonObject.optString("custom"));
			pojo.setMac(jsonObject.optString("mac"));
			pojo.setMerId(jsonObject.optString("merId"));
			pojo.setNotifyUrl(jsonObject.optString("notifyUrl"));
			pojo.setOrderId(jsonObject.optString("orderId"));
			pojo.setPushTimes(jsonObject.optString("pushTimes"));
			pojo.setTimeout(jsonObject.optString("timeout"));
			pojo.setV(jsonObject.optString("v"));
			pojo.setUrl(jsonObject.optString("url"));
		}
		return pojo;
	}

	/**
	 * 解析建行支付的支付参数
	 * @param paraJs
	 * @return
	 */
	public static CCBPayment getCCBPOJO(String paraJs) {
		CCBPayment pojo=new CCBPayment();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(paraJs);
		} catch (JSONException e) {
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e, null);
		}
		// The same "url" gate applies; the upper-case keys such as "BRANCHID" are read verbatim,
		// while the gateway address comes from the lower-case "url".
		if(jsonObject.has("url")){
			pojo.setBRANCHID(jsonObject.optString("BRANCHID"));
			pojo.setTXCODE(jsonObject.optString("TXCODE"));
			pojo.setORDERID(jsonObject.optString("ORDERID"));
			pojo.setPOSID(jsonObject.optString("POSID"));
			pojo.setPAYMENT(jsonObject.optString("PAYMENT"));
			pojo.setMAC(jsonObject.optString("MAC"));
			pojo.setCURCODE(jsonObject.optString("CURCODE"));
			pojo.setUrl(jsonObject.optString("url"));
			pojo.setTYPE(jsonObject.optString("TYPE"));
			pojo.setMERCHANTID(jsonObject.optString("MERCHANTID"));
		}
		return pojo;
	}

	/**
	 * 解析交行支付的支付参数
	 * @param paraJs
	 * @return
	 */
	public static BOCOMPayment getBOCOMPOJO(String paraJs) {
		BOCOMPayment pojo=new BOCOMPayment();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(paraJs);
		} catch (JSONException e) {
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e, null);
		}
		// Only four keys are read here; with no "url" key the bean stays as constructed.
		if(jsonObject.has("url")){
			pojo.setUrl(jsonObject.optString("url"));
			pojo.setOrderDate(jsonObject.optString("orderDate"));
			pojo.setOrderNo(jsonObject.optString("orderNo"));
			pojo.setMerchNo(jsonObject.optString("merchNo"));
		}
		return pojo;
	}

	/**
	 * 解析中行支付的支付参数
	 * @param paraJs
	 * @return
	 */
	public static BOCPayment getBOCPOJO(String paraJs) {
		BOCPayment pojo=new BOCPayment();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(paraJs);
		} catch (JSONException e) {
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e, null);
		}
		// "orderUrl" is a separate value from "url": BOCPOJO2String uses url as the form action
		// and posts orderUrl as an ordinary hidden field.
		if(jsonObject.has("url")){
			pojo.setCurCode(jsonObject.optString("curCode"));
			pojo.setMerchantNo(jsonObject.optString("merchantNo"));
			pojo.setOrderAmount(jsonObject.optString("orderAmount"));
			pojo.setOrderNo(jsonObject.optString("orderNo"));
			pojo.setOrderNote(jsonObject.optString("orderNote"));
			pojo.setOrderTime(jsonObject.optString("orderTime"));
			pojo.setOrderTimeoutDate(jsonObject.optString("orderTimeoutDate"));
			pojo.setOrderUrl(jsonObject.optString("orderUrl"));
			pojo.setPayType(jsonObject.optString("payType"));
			pojo.setSignData(jsonObject.optString("signData"));
			pojo.setSpMobile(jsonObject.optString("spMobile"));
			pojo.setUrl(jsonObject.optString("url"));
		}
		return pojo;
	}

	/**
	 * 解析工商银行支付参数
	 * @param paraJs
	 * @return
	 */
	public static ICBCPayment getICBCPOJO(String paraJs) {
		ICBCPayment pojo=new ICBCPayment();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(paraJs);
		} catch (JSONException e) {
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e, null);
		}
		// The "url" value is stored here, but ICBCPOJO2String posts to a fixed action and never
		// reads it.
		if(jsonObject.has("url")){
			pojo.setMerSignMsg(jsonObject.optString("merSignMsg"));
			pojo.setInterfaceVersion(jsonObject.optString("interfaceVersion"));
			pojo.setInterfaceName(jsonObject.optString("interfaceName"));
			pojo.setUrl(jsonObject.optString("url"));
			pojo.setTranData(jsonObject.optString("tranData"));
			pojo.setMerCert(jsonObject.optString("merCert"));
			pojo.setClientType(jsonObject.optString("clientType"));
		}
		return pojo;
	}

	/**
	 * 解析邮政支付的支付参数
	 * @param payments
	 * @return
	 */
	public static PSBCPayment getPSBCPOJO(String payments) {
		PSBCPayment pojo=new PSBCPayment();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(payments);
		} catch (JSONException e) {
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e, null);
		}
		// Key case differs per field: "Plain" and "Signature" are capitalised, "transName" is not.
		if(jsonObject.has("url")){
			pojo.setPlain(jsonObject.optString("Plain"));
			pojo.setSignature(jsonObject.optString("Signature"));
			pojo.setTransName(jsonObject.optString("transName"));
			pojo.setUrl(jsonObject.optString("url"));
		}
		return pojo;
	}

	/**
	 * 解析招行支付的支付参数
	 * @param payments
	 * @return
	 */
	public static CMBCPayment getCMBCPOJO(String payments) {
		CMBCPayment pojo=new CMBCPayment();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(payments);
		} catch (JSONException e) {
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e, null);
		}
		// All keys are capitalised except "date" and "url", and each lookup is case-sensitive.
		if(jsonObject.has("url")){
			pojo.setAmount(jsonObject.optString("Amount"));
			pojo.setBillNo(jsonObject.optString("BillNo"));
			pojo.setBranchID(jsonObject.optString("BranchID"));
			pojo.setCoNo(jsonObject.optString("CoNo"));
			pojo.setExpireTimeSpan(jsonObject.optString("ExpireTimeSpan"));
			pojo.setMerchantPara(jsonObject.optString("MerchantPara"));
			pojo.setMerchantUrl(jsonObject.optString("MerchantUrl"));
			pojo.setSignature(jsonObject.optString("Signature"));
			pojo.setDate(jsonObject.optString("date"));
			pojo.setUrl(jsonObject.optString("url"));
		}
		return pojo;
	}

	/**
	 * 转义放入 HTML 属性中的值，null 仍输出为 "null"
	 * @param value
	 * @return
	 */
	private static String escapeHtml(Object value) {
		// The ampersand is replaced first; done later, it would re-escape the entities produced by
		// the other replacements, so "<" would end as "&amp;lt;" instead of "&lt;". Both quote
		// kinds are escaped because the form's action attribute is double-quoted and every input
		// value single-quoted; a value such as a'b becomes a&#39;b and cannot close its attribute.
		String text = String.valueOf(value);
		return text.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}
	
	
	/**
	 * 组装自动提交的支付表单页面
	 * @param mPayment
	 * @return
	 */
	public static String CMBCPOJO2String(CMBCPayment mPayment) {
		// The form auto-submits through the script after </form>, so every field must be appended
		// before formEnd. Each value passes through escapeHtml because the values come from the server
		// response.
		StringBuilder sb = new StringBuilder();
		String formStart = "<html>" + "<head>" + "<title>提交页面</title>"
				+ "<meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\">"
				+ "</head>" + "<body>"
				+ "<form id=\"submitForm\" name=\"submitForm\" action=\"";
		sb.append(formStart);
		// The gateway address from the bean fills the action attribute, whose opening double quote
		// ends formStart.
		sb.append(escapeHtml(mPayment.getUrl()));
		sb.append("\" method=\"post\">");

		// Input names are the parameter names the gateway receives, so they must stay spelled as
		// shown, including the lower-case "date".
		sb.append("<input type='hidden' name='Amount' value='");
		sb.append(escapeHtml(mPayment.getAmount()) + "'>");

		sb.append("<input type='hidden' name='BillNo' value='");
		sb.append(escapeHtml(mPayment.getBillNo()) + "'>");

		sb.append("<input type='hidden' name='BranchID' value='");
		sb.append(escapeHtml(mPayment.getBranchID()) + "'>");

		sb.append("<input type='hidden' name='CoNo' value='");
		sb.append(escapeHtml(mPayment.getCoNo()) + "'>");

		sb.append("<input type='hidden' name='ExpireTimeSpan' value='");
		sb.append(escapeHtml(mPayment.getExpireTimeSpan()) + "'>");

		sb.append("<input type='hidden' name='MerchantPara' value='");
		sb.append(escapeHtml(mPayment.getMerchantPara()) + "'>");

		sb.append("<input type='hidden' name='MerchantUrl' value='");
		sb.append(escapeHtml(mPayment.getMerchantUrl()) + "'>");

		sb.append("<input type='hidden' name='Signature' value='");
		sb.append(escapeHtml(mPayment.getSignature()) + "'>");

		sb.append("<input type='hidden' name='date' value='");
		sb.append(escapeHtml(mPayment.getDate()) + "'>");

		// The script finds the form by the id "submitForm" set in formStart; changing one id
		// without the other stops the page from submitting itself.
		String formEnd = "</form>"
				+ "</body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
		sb.append(formEnd);
		return sb.toString();
	}
	
	/**
	 *  组装自动提交的支付表单页面
	 * @param mPayment
	 * @return
	 */
	public static String PSBCPOJO2String(PSBCPayment mPayment) {
		// Same page layout as CMBCPOJO2String: action from the bean's url, one hidden input per
		// field, then the auto-submit script.
		StringBuilder sb = new StringBuilder();
		String formStart = "<html>" + "<head>" + "<title>提交页面</title>"
				+ "<meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\">"
				+ "</head>" + "<body>"
				+ "<form id=\"submitForm\" name=\"submitForm\" action=\"";
		sb.append(formStart);
		sb.append(escapeHtml(mPayment.getUrl()));
		sb.append("\" method=\"post\">");

		// Only three fields are posted; the url read by getPSBCPOJO serves as the action, not as
		// an input.
		sb.append("<input type='hidden' name='Plain' value='");
		sb.append(escapeHtml(mPayment.getPlain()) + "'>");

		sb.append("<input type='hidden' name='Signature' value='");
		sb.append(escapeHtml(mPayment.getSignature()) + "'>");

		sb.append("<input type='hidden' name='transName' value='");
		sb.append(escapeHtml(mPayment.getTransName()) + "'>");

		String formEnd = "</form>"
				+ "</body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
		sb.append(formEnd);
		return sb.toString();
	}

	/**
	 *  组装自动提交的支付表单页面
	 * @param mPayment
	 * @return
	 */
	public static String BOCPOJO2String(BOCPayment mPayment) {
		StringBuilder sb = new StringBuilder();
		String formStart = "<html>" + "<head>" + "<title>提交页面</title>"
				+ "<meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\">"
				+ "</head>" + "<body>"
				+ "<form id=\"submitForm\" name=\"submitForm\" action=\"";
		sb.append(formStart);
		sb.append(escapeHtml(mPayment.getUrl()));
		sb.append("\" method=\"post\">");

		sb.append("<input type='hidden' name='curCode' value='");
		sb.append(escapeHtml(mPayment.getCurCode()) + "'>");

		sb.append("<input type='hidden' name='merchantNo' value='");
		sb.append(escapeHtml(mPayment.getMerchantNo()) + "'>");

		sb.append("<input type='hidden' name='orderAmount' value='");
		sb.append(escapeHtml(mPayment.getOrderAmount()) + "'>");

		sb.append("<input type='hidden' name='orderNo' value='");
		sb.append(escapeHtml(mPayment.getOrderNo()) + "'>");

		sb.append("<input type='hidden' name='orderNote' value='");
		sb.append(escapeHtml(mPayment.getOrderNote()) + "'>");

		sb.append("<input type='hidden' name='orderTime' value='");
		sb.append(escapeHtml(mPayment.getOrderTime()) + "'>");

		sb.append("<input type='hidden' name='orderTimeoutDate' value='");
		sb.append(escapeHtml(mPayment.getOrderTimeoutDate()) + "'>");

		// orderUrl is sent as a plain field, while the form itself posts to getUrl().
		sb.append("<input type='hidden' name='orderUrl' value='");
		sb.append(escapeHtml(mPayment.getOrderUrl()) + "'>");

		sb.append("<input type='hidden' name='payType' value='");
		sb.append(escapeHtml(mPayment.getPayType()) + "'>");

		sb.append("<input type='hidden' name='signData' value='");
		sb.append(escapeHtml(mPayment.getSignData()) + "'>");

		sb.append("<input type='hidden' name='spMobile' value='");
		sb.append(escapeHtml(mPayment.getSpMobile()) + "'>");

		String formEnd = "</form>"
				+ "</body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
		sb.append(formEnd);
		return sb.toString();
	}

	/**
	 *  组装自动提交的支付表单页面
	 * @param mPayment
	 * @return
	 */
	public static String BOCOMPOJO2String(BOCOMPayment mPayment) {
		// Posts three fields to the bean's url; an empty bean from getBOCOMPOJO yields an empty
		// action and empty values.
		StringBuilder sb = new StringBuilder();
		String formStart = "<html>" + "<head>" + "<title>提交页面</title>"
				+ "<meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\">"
				+ "</head>" + "<body>"
				+ "<form id=\"submitForm\" name=\"submitForm\" action=\"";
		sb.append(formStart);
		sb.append(escapeHtml(mPayment.getUrl()));
		sb.append("\" method=\"post\">");

		sb.append("<input type='hidden' name='orderDate' value='");
		sb.append(escapeHtml(mPayment.getOrderDate()) + "'>");

		sb.append("<input type='hidden' name='orderNo' value='");
		sb.append(escapeHtml(mPayment.getOrderNo()) + "'>");

		sb.append("<input type='hidden' name='merchNo' value='");
		sb.append(escapeHtml(mPayment.getMerchNo()) + "'>");

		String formEnd = "</form>"
				+ "</body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
		sb.append(formEnd);
		return sb.toString();
	}

	/**
	 *  组装自动提交的支付表单页面
	 * @param mPayment
	 * @return
	 */
	public static String CCBPOJO2String(CCBPayment mPayment) {
		StringBuilder sb = new StringBuilder();
		String formStart = "<html>" + "<head>" + "<title>提交页面</title>"
				+ "<meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\">"
				+ "</head>" + "<body>"
				+ "<form id=\"submitForm\" name=\"submitForm\" action=\"";
		sb.append(formStart);
		sb.append(escapeHtml(mPayment.getUrl()));
		sb.append("\" method=\"post\">");

		// The url used as the action is not repeated as a hidden field; only the nine parameters
		// below are posted.
		sb.append("<input type='hidden' name='BRANCHID' value='");
		sb.append(escapeHtml(mPayment.getBRANCHID()) + "'>");

		sb.append("<input type='hidden' name='TXCODE' value='");
		sb.append(escapeHtml(mPayment.getTXCODE()) + "'>");

		sb.append("<input type='hidden' name='ORDERID' value='");
		sb.append(escapeHtml(mPayment.getORDERID()) + "'>");

		sb.append("<input type='hidden' name='POSID' value='");
		sb.append(escapeHtml(mPayment.getPOSID()) + "'>");

		sb.append("<input type='hidden' name='PAYMENT' value='");
		sb.append(escapeHtml(mPayment.getPAYMENT()) + "'>");

		sb.append("<input type='hidden' name='MAC' value='");
		sb.append(escapeHtml(mPayment.getMAC()) + "'>");

		sb.append("<input type='hidden' name='CURCODE' value='");
		sb.append(escapeHtml(mPayment.getCURCODE()) + "'>");

		sb.append("<input type='hidden' name='TYPE' value='");
		sb.append(escapeHtml(mPayment.getTYPE()) + "'>");

		sb.append("<input type='hidden' name='MERCHANTID' value='");
		sb.append(escapeHtml(mPayment.getMERCHANTID()) + "'>");

		String formEnd = "</form>"
				+ "</body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
		sb.append(formEnd);
		return sb.toString();
	}

	/**
	 *  组装自动提交的支付表单页面
	 * @param mPayment
	 * @return
	 */
	public static String ICBCPOJO2String(ICBCPayment mPayment) {
		StringBuilder sb = new StringBuilder();
		// The action is a fixed gateway address written into formStart, which already closes the
		// form's opening tag, so the bean's url is never read and no action value goes through
		// escapeHtml.
		String formStart = "<html>"
				+ "<head>"
				+ "<title>提交页面</title>"
				+ "<meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\">"
				+ "</head>"
				+ "<body>"
				+ "<form id=\"submitForm\" name=\"submitForm\" action=\"https://mywap2.icbc.com.cn/ICBCWAPBank/servlet/ICBCWAPEBizServlet\" method=\"post\">";
		sb.append(formStart);
		

		// Fields are posted in this order, which differs from the order getICBCPOJO reads them.
		sb.append("<input type='hidden' name='merSignMsg' value='");
		sb.append(escapeHtml(mPayment.getMerSignMsg()) + "'>");

		sb.append("<input type='hidden' name='interfaceName' value='");
		sb.append(escapeHtml(mPayment.getInterfaceName()) + "'>");

		sb.append("<input type='hidden' name='interfaceVersion' value='");
		sb.append(escapeHtml(mPayment.getInterfaceVersion()) + "'>");

		sb.append("<input type='hidden' name='tranData' value='");
		sb.append(escapeHtml(mPayment.getTranData()) + "'>");

		sb.append("<input type='hidden' name='merCert' value='");
		sb.append(escapeHtml(mPayment.getMerCert()) + "'>");

		sb.append("<input type='hidden' name='clientType' value='");
		sb.append(escapeHtml(mPayment.getClientType()) + "'>");

		String formEnd = "</form>"
				+ "</body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
		sb.append(formEnd);
		return sb.toString();
	}

	/**
	 *  组装自动提交的支付表单页面
	 * @param mPayment
	 * @return
	 */
	public static String YSPOJOString(YSPayment mPayment) {
		// Reads YSPayment's public fields directly rather than through getters.
		StringBuilder sb = new StringBuilder();
		String formStart = "<html>" + "<head>" + "<title>提交页面</title>"
				+ "<meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\">"
				+ "</head>" + "<body>"
				+ "<form id=\"submitForm\" name=\"submitForm\" action=\"";
		sb.append(formStart);
		// The action uses the url field, while the hidden input named "url" carries pay_url, so
		// the two are separate values.
		sb.append(escapeHtml(mPayment.url));
		sb.append("\" method=\"post\">");
		sb.append("<input type='hidden' name='amount' value='");
		sb.append(escapeHtml(mPayment.amount) + "'>");

		sb.append("<input type='hidden' name='url' value='");
		sb.append(escapeHtml(mPayment.pay_url) + "'>");

		sb.append("<input type='hidden' name='custom' value='");
		sb.append(escapeHtml(mPayment.custom) + "'>");

		sb.append("<input type='hidden' name='mac' value='");
		sb.append(escapeHtml(mPayment.mac) + "'>");

		sb.append("<input type='hidden' name='merId' value='");
		sb.append(escapeHtml(mPayment.merId) + "'>");

		sb.append("<input type='hidden' name='notifyUrl' value='");
		sb.append(escapeHtml(mPayment.notifyUrl) + "'>");

		sb.append("<input type='hidden' name='orderId' value='");
		sb.append(escapeHtml(mPayment.orderId) + "'>");

		sb.append("<input type='hidden' name='pushTimes' value='");
		sb.append(escapeHtml(mPayment.pushTimes) + "'>");

		sb.append("<input type='hidden' name='timeout' value='");
		sb.append(escapeHtml(mPayment.timeout) + "'>");

		sb.append("<input type='hidden' name='v' value='");
		sb.append(escapeHtml(mPayment.v) + "'>");

		String formEnd = "</form>"
				+ "</body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
		sb.append(formEnd);
		return sb.toString();
	}

	/**
	 *  组装自动提交的支付表单页面
	 * @param mPayment
	 * @return
	 */
	public static String SWKPOJO2String(SWKPayment mPayment) {
		StringBuilder sb = new StringBuilder();
		String formStart = "<html>" + "<head>" + "<title>提交页面</title>"
				+ "<meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\">"
				+ "</head>" + "<body>"
				+ "<form id=\"submitForm\" name=\"submitForm\" action=\"";
		sb.append(formStart);
		sb.append(escapeHtml(mPayment.getUrl()));
		sb.append("\" method=\"post\">");
		sb.append("<input type='hidden' name='amount' value='");
		sb.append(escapeHtml(mPayment.getAmount()) + "'>");

		// The hidden field named "url" carries the callback address read from "callback_url",
		// while the action is the "url" key read by getSwkPayment.
		sb.append("<input type='hidden' name='url' value='");
		sb.append(escapeHtml(mPayment.getCallbackUrl()) + "'>");

		sb.append("<input type='hidden' name='custom' value='");
		sb.append(escapeHtml(mPayment.getCustom()) + "'>");

		sb.append("<input type='hidden' name='mac' value='");
		sb.append(escapeHtml(mPayment.getMac()) + "'>");

		sb.append("<input type='hidden' name='merId' value='");
		sb.append(escapeHtml(mPayment.getMerId()) + "'>");

		sb.append("<input type='hidden' name='notifyUrl' value='");
		sb.append(escapeHtml(mPayment.getNotifyUrl()) + "'>");

		sb.append("<input type='hidden' name='orderId' value='");
		sb.append(escapeHtml(mPayment.getOrderId()) + "'>");

		sb.append("<input type='hidden' name='pushTimes' value='");
		sb.append(escapeHtml(mPayment.getPushTimes()) + "'>");

		sb.append("<input type='hidden' name='timeout' value='");
		sb.append(escapeHtml(mPayment.getTimeout()) + "'>");

		sb.append("<input type='hidden' name='v' value='");
		sb.append(escapeHtml(mPayment.getV()) + "'>");

		String formEnd = "</form>"
				+ "</body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
		sb.append(formEnd);
		return sb.toString();
	}

		
	/**
	 * 解析响应的数据，判断是否成功。
	 * @param message
	 * @return
	 */
	public static Response getPayRequest(String message) {
		Response resp = new Response();
		try {
			JSONObject jsondata = new JSONObject(message);
			// isNull is true both when "_error" is absent and when it holds JSON null, so either
			// case counts as success.
			if (jsondata.isNull("_error")) {
				resp.isSuccess = true;
				if(jsondata.has("data")){
					// optString keeps the payload as text even when "data" is an object or array,
					// giving its JSON form.
					resp.obj=jsondata.optString("data");
				}
			} else {
				resp.isSuccess = false;
				// If "_error" is present but not an object, optJSONObject returns null and the
				// isNull call below throws, so the catch block supplies errorMessage from that
				// exception.
				JSONObject jsonerror = jsondata.optJSONObject("_error");
				if (!jsonerror.isNull("msg")) {
					resp.errorMessage = jsonerror.optString("msg");
					
				} else {
					// A server error without a "msg" entry still gets a fixed fallback text, so
					// callers never see a null message on this branch.
					resp.errorMessage = "未知错误";
				}
			}
		} catch (Exception e) {
			// Malformed JSON also ends here: errorMessage becomes the exception's toString and
			// isSuccess is not set by this method.
			e.printStackTrace();
			resp.errorMessage = e.toString();
			CrashReporter.getInstance().reportException(e, null);
		}
		return resp;
	}

	/**
	 * 转换付款方式
	 * @param code
	 * @return
	 */
	public static String string2word(String code) {
		String s = "";
		// Only the exact strings "1" (online payment) and "0" (cash on delivery) map to a label;
		// any other code gives an empty string. code must be non-null because equals is called on
		// it.
		if (code.equals("1")) {
			s = "在线支付";
		} else if (code.equals("0")) {
			s = "货到付款";
		}
		return s;
	}
	
	/**
	 * 支付转换方式
	 * @param spayType
	 * @return
	 */
	public static String word2string(String spayType) {
		// Trimming first lets a label with surrounding spaces, such as " 微信支付 ", still pass the
		// exact-match branches.
		String t=spayType.trim();
		String newType = "";
		// Checks run in order and the first match wins. The 工行支付, 银联支付 and 建设银行 labels match by
		// contains, so "工行支付(推荐)" still maps to "icbc", while the other four must equal the
		// trimmed text. An unmatched label gives an empty string.
		if (t.contains("工行支付")) {
			newType = "icbc";
		} else if (t.contains("银联支付")) {
			newType = "unionpay";
		} else if (t.equals("支付宝")) {
			newType = "aplipay";
		} else if (t.equals("微信支付")) {
			newType = "wxpay";
		} else if (t.contains("建设银行")) {
			newType = "ccb";
		} else if (t.equals("交通银行")) {
			newType = "bocom";
		} else if (t.equals("商务卡")) {
			newType = "prepaid";
		}
		return newType;
	}		
}
