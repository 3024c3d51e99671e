/*
 * Sends each identity-card request (create, search, edit, delete) through ApiUtils.doGet to one
 * authenticated endpoint and returns the JSON reply as a Response built by the inherited
 * parseJsonData. Each method builds a fresh UserIdCardParam and tags it with a remote method name
 * before sending. Each call overwrites the inherited jsonData field before parsing it, so that
 * field only holds the reply of the latest request made on this instance. All four operations read
 * their reply as UserIdCardListBean, so create, edit and delete results come back in the same bean
 * type as the list.
 */
package com.seldevan.mall.manager.service.usidcard;

import android.util.Log;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.usidcard.UserIdCardListBean;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.usidcard.UserIdCardParam;
import com.seldevan.mall.manager.service.BaseService;

public class UserIdCardManagerService extends BaseService {
	private final static String TAG=UserIdCardManagerService.class.getSimpleName();
	
	/**
	 * 新增用户身份证信息
	 * @param name
	 * @param id
	 * @throws VNullPointerException
	 */
	public Response addIdCard(String name,String id,String fronImgKey,String reverseImgKey) throws VNullPointerException{
		// Nothing in this method checks the four arguments before they are set on the param.
		UserIdCardParam idCardParam = new UserIdCardParam();
		// This writes a debug log entry for the create call.
		Log.d(TAG, "addIdCard");
		idCardParam.setName(name);
		idCardParam.setIdCard(id);
		idCardParam.setFronImgKey(fronImgKey);
		idCardParam.setReverseImgKey(reverseImgKey);
		idCardParam.setMethod("zalnovex.mobile.mall.global.idcard.create");
		jsonData = ApiUtils.doGet(idCardParam,"https://mi.shop.example/shop-mi/app/auth");
		return parseJsonData(jsonData, UserIdCardListBean.class);
	}
	
	/**
	 * 查询用户身份证列表
	 * @throws VNullPointerException
	 */
	public Response getIdCardList() throws VNullPointerException{
		UserIdCardParam idCardParam = new UserIdCardParam();
		idCardParam.setMethod("zalnovex.mobile.mall.global.idcard.search");
		jsonData = ApiUtils.doGet(idCardParam,"https://mi.shop.example/shop-mi/app/auth");
		return parseJsonData(jsonData, UserIdCardListBean.class);
	}
	
	/**
	 * 修改用户身份证信息
	 * @param userIdCardId
	 * @param name
	 * @param newId
	 * @throws VNullPointerException
	 */
	public Response modifyIdCard(String userIdCardId,String name,String newId,String fronImgKey,String reverseImgKey) throws VNullPointerException{
		Log.d(TAG, "modifyIdCard");
		UserIdCardParam idCardParam = new UserIdCardParam();
		idCardParam.setName(name);
		idCardParam.setIdCard(newId);
		idCardParam.setFronImgKey(fronImgKey);
		idCardParam.setReverseImgKey(reverseImgKey);
		// Unlike addIdCard, the param also carries userIdCardId as its id, alongside the same four
		// card fields that hold the new values.
		idCardParam.setId(userIdCardId);
		idCardParam.setMethod("zalnovex.mobile.mall.global.idcard.edit");
		jsonData = ApiUtils.doGet(idCardParam,"https://mi.shop.example/shop-mi/app/auth");
		return parseJsonData(jsonData, UserIdCardListBean.class);
	}
	
	/**
	 * 删除用户身份证信息
	 * @param id
	 * @throws VNullPointerException
	 */
	public Response delIdCard(String id) throws VNullPointerException{
		UserIdCardParam idCardParam = new UserIdCardParam();
		// Only the id and the method name are set; delete sends none of the card fields.
		idCardParam.setId(id);
		idCardParam.setMethod("zalnovex.mobile.mall.global.idcard.delete");
		jsonData = ApiUtils.doGet(idCardParam,"https://mi.shop.example/shop-mi/app/auth");
		return parseJsonData(jsonData, UserIdCardListBean.class);
	}
}
