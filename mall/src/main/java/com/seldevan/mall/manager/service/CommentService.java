/*
 * Fetches paged lists of orders awaiting evaluation and of already-evaluated orders, and submits
 * product comments. All three go through ApiUtils.doGet to the same fixed auth endpoint. Replies
 * go through parseJsonData rather than the parseToJsonData used by the other services. List pages
 * decode into CenterCommentListBean and a submission decodes into ResponseBase.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.ResponseBase;
import com.seldevan.mall.manager.bean.comment.CenterCommentListBean;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.comment.CommentDoParam;
import com.seldevan.mall.manager.param.comment.CommentPageParam;

public class CommentService extends BaseService {
	/**
	 * 未评价
	 */
	public Response getNotCommentList(int pageIndex)throws VNullPointerException{
		CommentPageParam param=new CommentPageParam();
		param.setPageIndex(pageIndex);
		// Page size is fixed at 20 for both list queries; only pageIndex comes from the caller.
		param.setPageSize(20);
		param.setMethod("zalnovex.mobile.mall.order.evaluation.search");
		jsonData=ApiUtils.doGet(param,"https://mi.mall.example/mall-mi/app/auth");
		return parseJsonData(jsonData,CenterCommentListBean.class);
	}
	
	/**
	 * 已评价查询
	 */
	public Response getHasCommentList(int pageIndex)throws VNullPointerException{
		CommentPageParam param=new CommentPageParam();
		param.setPageIndex(pageIndex);
		param.setPageSize(20);
		param.setMethod("zalnovex.mobile.mall.order.evaluated.search");
		// Differs from the pending-list query only in the method name sent.
		jsonData=ApiUtils.doGet(param,"https://mi.mall.example/mall-mi/app/auth");
		return parseJsonData(jsonData,CenterCommentListBean.class);
	}

	/**
	 * 提交商品评价
	 */
	public Response doComment(String content)throws VNullPointerException{
		CommentDoParam param=new CommentDoParam();
		// The whole comment body goes in as one string parameter, so building its content is up to
		// the caller.
		param.setParam(content);
		param.setMethod("zalnovex.mobile.mall.product.comment.add");
		jsonData = ApiUtils.doGet(param, "https://mi.mall.example/mall-mi/app/auth");
		return parseJsonData(jsonData, ResponseBase.class);
	}

}
