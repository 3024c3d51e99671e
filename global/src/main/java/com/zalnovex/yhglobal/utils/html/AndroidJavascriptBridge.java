/*
 * Exposes methods that page JavaScript in a WebView can call, each marked @JavascriptInterface,
 * and forwards every call to the one AndroidJavascriptBridgeCallback given at construction. Calls
 * such as tips, navbar, share and product pages are passed straight through. The ready and vGet*
 * calls instead build a JSON payload from user, token or Installation values. They wrap it in a
 * "javascript:" URL naming the page's own function and hand that string back through callJsMethod
 * for the host to run. Every call does nothing when the callback is null.
 */
package com.zalnovex.yhglobal.utils.html;

import android.webkit.JavascriptInterface;

import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Installation;
import com.zalnovex.yhglobal.utils.JsonUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.html.bean.ShareBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidJavascriptBridge{
	/**
	 * Set once by the constructor and may be null; each method checks it before use, so a null
	 * callback silently drops the call.
	 */
	AndroidJavascriptBridgeCallback callback;
	public AndroidJavascriptBridge(AndroidJavascriptBridgeCallback callback){
		this.callback=callback;
	}
	/**
	  * 付款成功 js通过该方法告诉Android付款成功
	  * @param orderId
	  */
	  @JavascriptInterface
	  public void vPaySuccess(String orderId) {
		   // A null, empty or non-numeric id makes Long.parseLong throw, and the catch swallows
		   // it, so showPayResultActivity is only reached with a parsable id.
		   try {
			   long mOrderId=-1;
			   if(!Utils.isEmpty(orderId)){
				   // Keeps only the part before the first underscore, e.g. "10086_2" becomes
				   // "10086", which then parses to 10086.
				   if(orderId.contains("_")){//订单号_支付方式
					   orderId = orderId.substring(0, orderId.indexOf("_"));
				   }
			   }
			   mOrderId=Long.parseLong(orderId);
			   if(callback!=null){
				   callback.showPayResultActivity(mOrderId);
			   }
		   } catch (Exception e) {
		    e.printStackTrace();		
	    }
	 }

	  /**
	   * 网页显示tip提示框
	   * @param msg
	   */
	  @JavascriptInterface
	  public void vShowTips(String msg) {
		   if(callback!=null){
			   callback.vShowTips(msg);
		   }
	 }
	  
	  /**
	   * 控制导航栏
	   * @param isShow
	   */
	  @JavascriptInterface
	  public void vNavbar(boolean isShow) {
		   if(callback!=null){
			   callback.vNavbar(isShow);
		   }
	 }

	  /**
	   * js请求分享接口
	   * @param data
	   */
	  @JavascriptInterface
	  public void vShare(String data) {
		   try {
			   // Deserializes the page's JSON into a ShareBean; a parse failure is logged and no
			   // share starts, and a null result is ignored too.
			   ShareBean shareBean=(ShareBean) JsonUtils.parseJsonObj(data,ShareBean.class);
			   if(shareBean!=null){
				   if(callback!=null){
					   callback.vShare(shareBean);
				   }
			   }
		   } catch (Exception e) {
			   BBGLogUtil.error(e);		
	    }
	 }
	  
	  /**
	   * 设置分享显示或者隐藏
	   * @param visible
	   */
	  @JavascriptInterface
	  public void vShareVisible(boolean visible) {
		   if(callback!=null){
			   callback.vShareVisible(visible);
		   }
	 }

	  /**
	   * 打开商品详情
	   * @param data
	   * @param shopid
	   */
	  @JavascriptInterface
	  public void goodsProductIndex(String data, String shopid) {
		  // Passes shopid into the three-argument goodsProduct overload, whose matching parameter
		  // is named activeid, with removeLastPage false.
		  BBGLogUtil.debug("goodsProductIndex for productId:"+data);
		  if(callback!=null){
			  callback.goodsProduct(data, shopid, false);
		  }
	  }

	  /**
	   * 不做任何处理
	   */
	  @JavascriptInterface
	  public void goodsKillIndex(String prdouctid, String activeid) {
	  }
	  
	  /**
	   * Opens a product by id alone through the two-argument goodsProduct overload, keeping the
	   * previous page.
	   */
	  @JavascriptInterface
	  public void vItem(String data) {
		  BBGLogUtil.debug("goodsProductIndex for productId:"+data);
		  if(callback!=null){
			  callback.goodsProduct(data, false);
		  }
	  }
	  
	  /**
	   * Hands the page's function and callback names to the host; any reply to the page is the
	   * callback's job.
	   */
	  @JavascriptInterface
	  public void vLogin(String funName,String callbackMethod, String callbackMethodKey) {
		  BBGLogUtil.debug("isLogin...");
		  if(callback!=null){
			  callback.isLogin(funName, callbackMethod, callbackMethodKey);
		  }
	  }
	  
	  /**
	   * 获取用户信息
	   * @param funName
	   * @param callbackMethod
	   * @param callbackMethodKey
	   */
	  @JavascriptInterface
	  public void ready(String funName,String callbackMethod,String callbackMethodKey) {
		   // Only runs when funName is a dotted identifier path, because the name is pasted into
		   // the script as code. For example "onReady" or "app.onReady" match, while "my-fn" or
		   // "1abc" do not.
		   if(!Utils.isEmpty(funName) && funName.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")){
			   BBGLogUtil.debug("=====ready method funName:"+funName+" callbackMethod:"+callbackMethod);
			   JSONObject j=new JSONObject();
			   try {
				   // A JSONException here leaves the later keys unset, but the partial object is
				   // still sent.
				   j.put("userid", UserInfoManager.getInstance().getMemberId());
				   j.put("token", UserInfoManager.getInstance().getToken());
				   j.put("system", "ANDROID");
				   j.put("callbackMethod", callbackMethod);
				   j.put("callbackMethodKey", callbackMethodKey);
			   } catch (JSONException e) {
				   BBGLogUtil.error(e);
			   }
        	   // JSONObject.quote turns the JSON text into one quoted, escaped string literal. The
        	   // page function therefore gets a single string argument, e.g.
        	   // onReady("{\"system\":\"ANDROID\",...}"), and must parse it itself.
        	   String javascript="javascript:"+funName+"("+JSONObject.quote(j.toString())+")";
				if(callback!=null){
					callback.callJsMethod(javascript);
				}
		   }
	  }
	  
	  /**
	   * 获取token
	   * @param funName
	   * @param callbackMethod
	   * @param callbackMethodKey
	   */
	  @JavascriptInterface
	  public void vGetToken(String funName,String callbackMethod,String callbackMethodKey) {
		  // Unlike ready, funName is only checked for emptiness, and the JSON text is placed as-is
		  // inside single quotes, so the page receives it as a string.
		  if(!Utils.isEmpty(funName)){
			  Map<String, Object> j=new HashMap<String, Object>();
			  try {
				  j.put("token", UserInfoManager.getInstance().getToken());
				  j.put("callbackMethod", callbackMethod);
				  j.put("callbackMethodKey", callbackMethodKey);
				  // Any exception from building or serializing the map is logged, and nothing is
				  // sent to the page.
				  String javascript="javascript:"+funName+"('"+JsonUtils.parseObj2Json(j)+"')";
				  if(callback!=null){
					  callback.callJsMethod(javascript);
				  }
			  } catch (Exception e) {
				  BBGLogUtil.error(e);
			  }
		  }
	  }
	  
	  /**
	   * 获取设备ID
	   * @param funName
	   * @param callbackMethod
	   * @param callbackMethodKey
	   */
	  @JavascriptInterface
	  public void vGetEcode(String funName,String callbackMethod,String callbackMethodKey) {
		   if(!Utils.isEmpty(funName)){
			   BBGLogUtil.debug("=====ready method funName:"+funName+" callbackMethod:"+callbackMethod);
			   Map<String, Object> j=new HashMap<String, Object>();
			   try {
				   // Same payload shape as vGetToken, with the value of Installation.getEcode
				   // under "ecode".
				   j.put("ecode", Installation.getEcode());
				   j.put("callbackMethod", callbackMethod);
				   j.put("callbackMethodKey", callbackMethodKey);
        	   String javascript="javascript:"+funName+"('"+JsonUtils.parseObj2Json(j)+"')";
				if(callback!=null){
					callback.callJsMethod(javascript);
				}
			   } catch (Exception e) {
					BBGLogUtil.error(e);
			   }
		   }
	  }
	  
	  /**
	   * 获取RegistrationID
	   * @param funName
	   * @param callbackMethod
	   * @param callbackMethodKey
	   */
	  @JavascriptInterface
	  public void vGetRegistrationID(String funName,String callbackMethod,String callbackMethodKey) {
		   if(!Utils.isEmpty(funName)){
			   BBGLogUtil.debug("=====ready method funName:"+funName+" callbackMethod:"+callbackMethod);
			   Map<String, Object> j=new HashMap<String, Object>();
			   try {
				   // Same payload shape, with Installation.getJpushId under "registrationID".
				   j.put("registrationID", Installation.getJpushId());
				   j.put("callbackMethod", callbackMethod);
				   j.put("callbackMethodKey", callbackMethodKey);
        	   String javascript="javascript:"+funName+"('"+JsonUtils.parseObj2Json(j)+"')";
				if(callback!=null){
					callback.callJsMethod(javascript);
				}
			   } catch (Exception e) {
					BBGLogUtil.error(e);
			   }
		   }
	  }
	  
	  /**
	   * Implemented by the WebView host. callJsMethod receives a complete "javascript:" URL built
	   * by the bridge; the other methods receive the page's arguments after light parsing.
	   */
	  public interface AndroidJavascriptBridgeCallback{
		  public void callJsMethod(String javascript);
		  public void showPayResultActivity(long orderId);
		  public void vShowTips(String msg);
		  public void vNavbar(boolean isShow);
		  public void vShare(ShareBean shareBean);
		  public void vShareVisible(boolean visible);
		  public void goodsProduct(String pid, boolean removeLastPage);
		  public void goodsProduct(String pid, String activeid, boolean removeLastPage);
		  public void isLogin(String funName,String callbackMethod, String callbackMethodKey);
	  }
}
