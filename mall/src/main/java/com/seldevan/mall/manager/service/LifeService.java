/*
 * Loads merchant categories and coupon lists for the life section, fetches one coupon's details,
 * and claims a coupon for the user. Every method fills a LifeParam, sets a method name, stores the
 * raw reply in the inherited jsonData field and parses it with parseToJsonData into the bean named
 * in its javadoc. The transport call differs by method: plain reqGet for categories and coupon
 * detail, reqGet with a true flag for both coupon lists, and reqGetAuth only for receiveCoupon.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.MerchantCategoryInfo;
import com.seldevan.mall.manager.bean.MerchantCouponDetailInfo;
import com.seldevan.mall.manager.bean.MerchantCouponInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.LifeParam;

/**
 * 生活类业务，比如电影、娱乐、美容抵用券等
 */
public class LifeService extends BaseService {
	/**
	 * 获取生活类下的商家分类（旅行、餐饮、生活等）
	 * @return <code>Response.obj</code>{@link MerchantCategoryInfo}
	 * @throws VNullPointerException
	 */
	public Response getMerchantCategorylist() throws VNullPointerException {
		LifeParam param = new LifeParam();
		// zalnovex.mobile.mechantcategory.list.get
		param.setMethod("zalnovex.mobile.mechantcategory.list.get");
		// The first page with a size of 100000 is requested, so the whole category list is
		// expected in a single response.
		param.page = "1";
		param.pageSize = "100000";
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, MerchantCategoryInfo.class);
	}
	/**
	 * 获取商家抵用券列表
	 * @param categoryId
	 * @param areaId
	 * @param page
	 * @param pageSize
	 * @return <code>Response.obj</code>对应类型参考{@link MerchantCouponInfo}
	 * @throws VNullPointerException
	 */
	public Response getMerchantCouponslist(String categoryId, String areaId, int page, int pageSize) throws VNullPointerException {
		LifeParam param = new LifeParam();
		param.categoryId = categoryId;
		param.areaId = areaId;
		// LifeParam holds paging as strings, so the ints are converted; for example, page 2 and
		// pageSize 20 are sent as "2" and "20".
		param.page = String.valueOf(page);
		param.pageSize = String.valueOf(pageSize);
		// zalnovex.mobile.coupons.list.get
		param.setMethod("zalnovex.mobile.coupons.list.get");
		jsonData = ApiUtils.reqGet(param, true);
		return parseToJsonData(jsonData, MerchantCouponInfo.class);
	}
	/**
	 * 根据抵用券ID获取抵用券的详细信息
	 * @param couponId
	 * @return <code>Response.obj</code>对应类型参考{@link MerchantCouponDetailInfo}
	 * @throws VNullPointerException
	 */
	public Response getMerchantCouponsDetail(String couponId) throws VNullPointerException {
		LifeParam param = new LifeParam();
		// zalnovex.mobile.coupcons.detail
		param.setMethod("zalnovex.mobile.coupcons.detail");
		param.couponId = couponId;
		jsonData = ApiUtils.reqGet(param);
		return parseToJsonData(jsonData, MerchantCouponDetailInfo.class);
	}
	/**
	 * This overload fetches coupons by the ids string instead of by category, area and page, and
	 * parses the reply into the same MerchantCouponInfo type as the paged list.
	 */
	public Response getMerchantCouponslist(String ids) throws VNullPointerException {
		LifeParam param = new LifeParam();
		param.ids = ids;
		param.setMethod("zalnovex.mobile.coupons.list.ids.get");
		jsonData = ApiUtils.reqGet(param, true);
		return parseToJsonData(jsonData, MerchantCouponInfo.class);
	}
	/**
	 * 用户抵用券领取
	 * @param couponId
	 * @return <code>Response.obj</code>对应类型参考{@link MerchantCouponDetailInfo}
	 * @throws VNullPointerException
	 */
	public Response receiveCoupon(String couponId) throws VNullPointerException {
		LifeParam param = new LifeParam();
		// zalnovex.mobile.coupcons.receive
		param.setMethod("zalnovex.mobile.coupcons.receive");
		param.couponId = couponId;
		// This is the only call in the class sent through reqGetAuth.
		jsonData = ApiUtils.reqGetAuth(param);
		return parseToJsonData(jsonData, MerchantCouponDetailInfo.class);
	}
}
