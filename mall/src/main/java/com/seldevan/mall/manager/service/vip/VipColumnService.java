/*
 * Fetches member-column content: a paged list of columns, a paged list of members within one
 * column, and one member's detail. Each method fills a param, names the remote method, sends it
 * with ApiUtils.reqGet and parses the reply with parseToJsonData into the bean for that view,
 * overwriting the inherited jsonData field each time.
 */
package com.seldevan.mall.manager.service.vip;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.vip.VipColumnData;
import com.seldevan.mall.manager.bean.vip.VipDetailData;
import com.seldevan.mall.manager.bean.vip.VipMemberData;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.middle.ChoiceParam;
import com.seldevan.mall.manager.param.vip.VipMemberDetailParam;
import com.seldevan.mall.manager.param.vip.VipMemberParam;
import com.seldevan.mall.manager.service.BaseService;

public class VipColumnService extends BaseService {
	
	
	public Response getVipColumns(int pageNo,int pagesize)throws VNullPointerException{
		ChoiceParam param = new ChoiceParam();
		param.setPage(pageNo);
		param.setPageSize(pagesize);
		param.setMethod("zalnovex.mobile.member.column.get");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, VipColumnData.class);
	}
	
	public Response getVipMember(int pageNo,int pagesize,int column)throws VNullPointerException{
		VipMemberParam param = new VipMemberParam();
		param.setPage(pageNo);
		param.setPageSize(pagesize);
		// The column argument is sent as the column id, next to the same page and page-size values
		// that getVipColumns sends.
		param.setColumnId(column);
		param.setMethod("zalnovex.mobile.member.list.get");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, VipMemberData.class);
	}
	
	public Response getVipMemberDetail(String id) throws VNullPointerException {
		VipMemberDetailParam param = new VipMemberDetailParam();
		// Appending "" leaves a non-null id unchanged and turns a null id into the four-character
		// string "null", so the goods id set here is never null.
		param.setGoodsId(id+"");
		param.setMethod("zalnovex.mobile.member.detail");
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, VipDetailData.class);
	}

}
