/*
 * Declares the Retrofit service for one backend gateway: every call is a form-encoded POST to
 * "/global-api/service". The operation is chosen only by the "method" query value passed as
 * third_path, and the request fields come from the map. Each method returns an RxJava 1
 * Observable, and with Retrofit's RxJava adapter the request is sent only when something
 * subscribes. Most replies are typed HttpResult<T>, so callers can map them through HttpResultFunc
 * to get the data or an ApiException. The rest return their entity directly, so the caller must
 * check the reply itself. Because the path is shared, a wrong method string reaches a different
 * operation without any compile-time error.
 */
package com.zalnovex.yhglobal.api;

import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.biz.LoginEntity;
import com.zalnovex.yhglobal.bean.category.AddToCartResultEntity;
import com.zalnovex.yhglobal.bean.category.CategoryListEntity;
import com.zalnovex.yhglobal.bean.category.CategoryProductEntity;
import com.zalnovex.yhglobal.bean.category.FacetEntity;
import com.zalnovex.yhglobal.bean.loading.PatchEntity;
import com.zalnovex.yhglobal.bean.main.HotSearchKeywordEntity;
import com.zalnovex.yhglobal.bean.main.NewMemberRedPacketEntity;
import com.zalnovex.yhglobal.bean.main.SearchAutoCompleteEntity;
import com.zalnovex.yhglobal.bean.main.SystemParamsEntity;
import com.zalnovex.yhglobal.bean.order.OrderDetailEntity;
import com.zalnovex.yhglobal.bean.order.OrderListEntity;
import com.zalnovex.yhglobal.bean.order.OrderTrackInfoEntity;
import com.zalnovex.yhglobal.bean.pay.PayInfoEntity;
import com.zalnovex.yhglobal.bean.pay.PayResponseEntity;
import com.zalnovex.yhglobal.bean.pay.PayResultEntity;
import com.zalnovex.yhglobal.bean.pay.RedPacketBean;
import com.zalnovex.yhglobal.bean.product.ProductDetailInfoEntity;
import com.zalnovex.yhglobal.bean.product.ProductImageDescEntity;
import com.zalnovex.yhglobal.bean.product.SpecCheckedStatus;
import com.zalnovex.yhglobal.bean.settlement.CouponBean;
import com.zalnovex.yhglobal.bean.settlement.DispatchTimeEntity;
import com.zalnovex.yhglobal.bean.settlement.OrderCommitResultEntity;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.CartCheckEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.CartSimpleCountEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.ShoppingCartEntity;
import com.zalnovex.yhglobal.bean.usercenter.AfterSaleApplyCancelBean;
import com.zalnovex.yhglobal.bean.usercenter.AfterSaleExpressInfoBean;
import com.zalnovex.yhglobal.bean.usercenter.AfterSaleReturnBean;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesDetailBean;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesListBean;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesSaveBean;
import com.zalnovex.yhglobal.bean.usercenter.CheckMobileEntity;
import com.zalnovex.yhglobal.bean.usercenter.DynamicBean;
import com.zalnovex.yhglobal.bean.usercenter.DynamicStatusBean;
import com.zalnovex.yhglobal.bean.usercenter.DynamicSwitchBean;
import com.zalnovex.yhglobal.bean.usercenter.FavoritesListBean;
import com.zalnovex.yhglobal.bean.usercenter.MemberInfoEntity;
import com.zalnovex.yhglobal.bean.usercenter.MemberInfoStatisticsEntity;
import com.zalnovex.yhglobal.bean.usercenter.MyCouponBean;
import com.zalnovex.yhglobal.bean.usercenter.OrderReturnProductBean;
import com.zalnovex.yhglobal.bean.usercenter.PersonalMainEntity;
import com.zalnovex.yhglobal.bean.usercenter.SetUserHeadimgEntity;
import com.zalnovex.yhglobal.bean.usercenter.SmsCaptchaEntity;
import com.zalnovex.yhglobal.bean.usercenter.TagetUrlEntity;
import com.zalnovex.yhglobal.bean.usercenter.ThirdLoginEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.BizDispatchEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.BizareaEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * API接口
 */

public interface ApiService {
    /**
     * 获取首页数据
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<BaseSimpleRepEntity>> getHomepageData(@Query("method") String third_path,
                                                                @FieldMap Map<String, String> map);

    /**
     * 搜索接口
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<CategoryProductEntity>> search(@Query("method") String third_path,
                                                         @FieldMap Map<String, String> map);

    /**
     * 获取产品的商品描述
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<ProductImageDescEntity>> getProductImageDesc(@Query("method") String third_path,
                                                                       @FieldMap Map<String, String> map);



    /**
     * 判断是否有商品的各个规格数量
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<SpecCheckedStatus>> getMultiSpecStatus(@Query("method") String third_path,
                                                                 @FieldMap Map<String, String> map);



    /**
     * 判断七天无理由退货
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<AfterSaleReturnBean>> getReturnGoodsMode(@Query("method") String third_path,
                                                              @FieldMap Map<String, String> map);

    /**
     * 售后服务添加退货方式
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<AfterSaleReturnBean>> addReturnGoodsMode(@Query("method") String third_path,
                                                              @FieldMap Map<String, String> map);
    /**
     * 通过手机检査
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<CheckMobileEntity>> checkOldMobile(@Query("method") String third_path,
                                                             @FieldMap Map<String, String> map);
    /**
     * 通过手机检査
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<CheckMobileEntity>> checkNewMobile(@Query("method") String third_path,
                                                             @FieldMap Map<String, String> map);

    /**
     * 个人中心信息接口
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<PersonalMainEntity>> getPersonalMain(@Query("method") String third_path,
                                                               @FieldMap Map<String, String> map);

/*******************↓↓系列: category↓↓*************************/
    /**
     * 获取精品分类
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<CategoryListEntity> getCategory(@Query("method") String third_path,
                                               @FieldMap Map<String, String> paramsMap);
    /**
     * Returns FacetEntity wrapped in HttpResult, so it can be unwrapped by HttpResultFunc like the
     * other wrapped calls. As with every method here, Retrofit sends each map entry as a form
     * field. A null map, or a null key or value inside it, makes Retrofit throw
     * IllegalArgumentException while building the request. An empty map is allowed and sends a
     * body with no fields. The server operation is fixed only by third_path, not by this method's
     * name, so the string must match what FacetEntity is parsed from.
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<FacetEntity>> getFacet(@Query("method") String third_path,
                                                 @FieldMap Map<String, String> map);


    /*****************系列: patch补丁 **********************/

    /**
     * 获取补丁信息
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<PatchEntity>> getPatchInfo(@Query("method") String third_path,
                                                 @FieldMap Map<String, String> map);


/*******************↓↓系列: member↓↓*************************/
    /**
     * 判断新人是否有升级红包
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<NewMemberRedPacketEntity>> getRedPacketInfo(@Query("method") String third_path,
                                                                      @FieldMap Map<String, String> map);

    /**
     * 个人中心账户统计接口
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<MemberInfoStatisticsEntity>> getMemberInfoStatistics(@Query("method") String third_path,
                                                                               @FieldMap Map<String, String> map);
    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<BaseSimpleRepEntity> logout(@Query("method") String third_path,
                                           @FieldMap Map<String, String> map);


    /**
     * 获取个人信息(个人)
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<MemberInfoEntity>> getMemberInfo(@Query("method") String third_path,
                                                           @FieldMap Map<String, String> map);

    /**
     * 设置用户头像
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<SetUserHeadimgEntity>> setUserHeadimg(@Query("method") String third_path,
                                                                @FieldMap Map<String, String> map);

    /**
     * 设置昵称
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<MemberInfoEntity>> setNickName(@Query("method") String third_path,
                                                         @FieldMap Map<String, String> map);


    /**
     * 获取收藏列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<FavoritesListBean>> getFavoritesList(@Query("method") String third_path,
                                                               @FieldMap Map<String, String> map);


    /**
     * 获取售后服务列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<AfterSalesListBean>> getAfterSalesList(@Query("method") String third_path,
                                                                 @FieldMap Map<String, String> map);

    /**
     * 提交售后服务申请
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<AfterSalesSaveBean> afterSalesSave(@Query("method") String third_path,
                                                                 @FieldMap Map<String, String> map);

    /**
     * 取消售后服务申请
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<AfterSaleApplyCancelBean>> cancelAfterSaleApply(@Query("method") String third_path,
                                                                          @FieldMap Map<String, String> map);
    /**
     * 用户通过短信校检
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<SmsCaptchaEntity>> getOldSmsCaptcha(@Query("method") String third_path,
                                                              @FieldMap Map<String, String> map);
    /**
     * 获取短信验证码
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<SmsCaptchaEntity>> sendSmsCaptcha(@Query("method") String third_path,
                                                            @FieldMap Map<String, String> map);
    /**
     * 订单详细信息接口
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<OrderDetailEntity>> getOrderDetail(@Query("method") String third_path,
                                                             @FieldMap Map<String, String> map);

    /**
     * 获取退货商品
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<OrderReturnProductBean> getReturnProduct(@Query("method") String third_path,
                                                             @FieldMap Map<String, String> map);

    /*************************↓↓系列: 动态接口↓↓****************************/
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<DynamicBean>> getDynamicData(@Query("method") String third_path,
                                                            @FieldMap Map<String, String> map);
    /**
     * Returns DynamicStatusBean wrapped in HttpResult. It shares its path and its parameter shape
     * with getDynamicData and getSwitch, so the three calls differ only in the response type Gson
     * parses and in the third_path string the caller supplies. Passing the method string meant for
     * one of the others still compiles and sends the request. The mismatch then shows up only as
     * missing or default fields in the parsed bean, or as a parse error delivered through the
     * Observable's onError.
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<DynamicStatusBean>> getStatus(@Query("method") String third_path,
                                                       @FieldMap Map<String, String> map);
    /**
     * Returns DynamicSwitchBean wrapped in HttpResult. The call is declared the same way as
     * getStatus just above: same path, same form map, different parsed type. The third_path value
     * alone decides which server operation answers. When the reply is unwrapped through
     * HttpResultFunc, a code other than "0000" with msg "OK" becomes an ApiException. Codes "0098"
     * and "0099" also clear the stored login state before that exception is thrown, so a failed
     * call here can log the user out.
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<DynamicSwitchBean>> getSwitch(@Query("method") String third_path,
                                                       @FieldMap Map<String, String> map);

/*****************↓↓系列: 登录相关↓↓***************************/

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<LoginEntity>> login(@Query("method") String third_path,
                                              @FieldMap Map<String, String> map);

    /**
     * 三方登录接口
     * */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<ThirdLoginEntity>> thirdLogin(@Query("method") String third_path,
                                                        @FieldMap Map<String, String> map);

    /*******************↓↓系列: order订单 ↓↓*************************/

    /**
     * 订单列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<OrderListEntity>> getOrderList(@Query("method") String third_path,
                                                         @FieldMap Map<String, String> map);

    /**
     * 删除订单
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<OrderDetailEntity>> deleteOrder(@Query("method") String third_path,
                                                          @FieldMap Map<String, String> map);

    /**
     * 确认收货
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<OrderDetailEntity>> confirmOrder(@Query("method") String third_path,
                                                           @FieldMap Map<String, String> map);

    /**
     * 取消订单
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<OrderDetailEntity>> cancelOrder(@Query("method") String third_path,
                                                          @FieldMap Map<String, String> map);

    /**
     * 支付页面数据接口
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<PayInfoEntity>> loadPayInfo(@Query("method") String third_path,
                                                      @FieldMap Map<String, String> map);

    /**
     * Returns PayResultEntity wrapped in HttpResult. Keep it apart from getPayResult, which
     * returns PayResponseEntity, and from loadPayInfo, which returns PayInfoEntity. All three go
     * to the same path, and the parsed type depends only on which of these methods is called. The
     * third_path string must name the operation whose reply matches that type. Because the
     * Observable is cold, every new subscription sends the POST again. Subscribing twice to the
     * same Observable therefore submits the request twice.
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<PayResultEntity>> pay(@Query("method") String third_path,
                                                @FieldMap Map<String, String> map);

    /*******************↓↓系列: logistics物流↓↓*************************/

    /**
     * 订单查物流获取url
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<TagetUrlEntity> getTagetUrl(@Query("method") String third_path,
                                           @FieldMap Map<String, String> map);

    /**
     * 获取物流跟踪信息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<OrderTrackInfoEntity>> getOrderTrackInfo(@Query("method") String third_path,
                                                                   @FieldMap Map<String, String> map);

    /**
     * 获取售后物流信息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<AfterSaleExpressInfoBean>> getASExpressInfoDetail(@Query("method") String third_path,
                                                                     @FieldMap Map<String, String> map);
    /**
     * 获取售后服务详情
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<AfterSalesDetailBean>> getAfterSalesDetail(@Query("method") String third_path,
                                                     @FieldMap Map<String, String> map);
    /**
     * 获取系统参数
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<SystemParamsEntity>> getSystemParams(@Query("method") String third_path,
                                                               @FieldMap Map<String, String> map);
    /*******************↓↓系列:shoppingcart↓↓**************************/

    /**
     * 查询购物车勾选并有效的sku
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<CartCheckEntity>> checkValidateCartIds(@Query("method") String third_path,
                                                                 @FieldMap Map<String, String> map);

    /**
     * 添加到购物车
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<AddToCartResultEntity>> addTocart(@Query("method") String third_path,
                                                            @FieldMap Map<String, String> map);

    /**
     * 修改购物车的sku数据
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<ShoppingCartEntity>> updateCart(@Query("method") String third_path,
                                                          @FieldMap Map<String, String> map);

    /**
     * 获取购物车列表信息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<ShoppingCartEntity>> getMyCartDetail(@Query("method") String third_path,
                                                               @FieldMap Map<String, String> map);
    /**
     * Returns CartSimpleCountEntity wrapped in HttpResult. This is the smaller reply type next to
     * getMyCartDetail, which parses the full ShoppingCartEntity from the same path. Both take the
     * same form map, so the caller chooses between the count result and the full cart only through
     * this method and its third_path. A success code with no data gives a null value after
     * HttpResultFunc unwraps it. Callers must handle that null instead of assuming a count object
     * exists.
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<CartSimpleCountEntity>> getSimpleCartInfo(@Query("method") String third_path,
                                                                    @FieldMap Map<String, String> map);

    /**
     * 再次购买，将订单商品加入购物车
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<OrderDetailEntity>> addToCart(@Query("method") String third_path,
                                                        @FieldMap Map<String, String> map);
    /*******************↓↓系列:address↓↓(地址模块）**************************/


    /**
     * 查询购地址列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<List<UserAddressEntity.UserAddressDataEntity>>> getUserAddressList(@Query("method") String third_path,
                                                                                             @FieldMap Map<String, String> map);

    /**
     * 删除购地址列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<BaseSimpleRepEntity> deleteUserAddress(@Query("method") String third_path,
                                                      @FieldMap Map<String, String> map);

    /**
     * eidt or modify 用户收货地址
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<UserAddressEntity.UserAddressDataEntity>> changeUserAddress(@Query("method") String third_path,
                                                                                      @FieldMap Map<String, String> map);

    /**
     * 查询中间仓
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<BizDispatchEntity>> getBizDispatchList(@Query("method") String third_path,
                                                                 @FieldMap Map<String, String> map);


    /**
     * 查询配送时间
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<List<DispatchTimeEntity>>> getDispatchTime(@Query("method") String third_path,
                                                                     @FieldMap Map<String, String> map);
    /*******************↓↓系列:bizarea↓↓(省市区接口)**************************/


    /**
     * 获取省市区列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<BizareaEntity>> getBizareaList(@Query("method") String third_path,
                                                         @FieldMap Map<String, String> map);

    /*******************↓↓系列:settlement 结算↓↓*************************/

    /**
     * 获取结算页数据
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<SettlementEntity>> getSettlementData(@Query("method") String third_path,
                                                               @FieldMap Map<String, String> map);

    /**
     * Returns CouponBean wrapped in HttpResult for the settlement flow. getMyCoupons, just below,
     * goes to the same path but parses MyCouponBean instead. The two coupon calls are not
     * interchangeable: each response type has to match the server operation named by the
     * third_path given to it. The form fields in the map are passed through unchanged. Retrofit
     * adds no parameters of its own beyond the "method" query value, so every field the server
     * needs must already be in the map.
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<CouponBean>> getSettlementCoupon(@Query("method") String third_path,
                                                           @FieldMap Map<String, String> map);

    /**
     * Returns MyCouponBean wrapped in HttpResult. It is declared like getSettlementCoupon but
     * grouped after it under settlement, and it differs only in the parsed type. Like the other
     * HttpResult calls, a reply whose code is not "0000" or whose msg is not "OK" can be turned
     * into an ApiException by HttpResultFunc. That exception reaches subscribers through onError,
     * not as a value. Code that maps this call must therefore handle errors in the subscriber.
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<MyCouponBean>> getMyCoupons(@Query("method") String third_path,
                                                      @FieldMap Map<String, String> map);
    /**
     * 提交订单
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<OrderCommitResultEntity> commitOrder(@Query("method") String third_path,
                                                    @FieldMap Map<String, String> map);

    /**
     * 判断是否有配送点
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<Boolean>> judgeDispatch(@Query("method") String third_path,
                                                       @FieldMap Map<String, String> map);


    /**
     * 搜索框自动填充
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<SearchAutoCompleteEntity> getAutoComplete(@Query("method") String third_path,
                                                         @FieldMap Map<String, String> map);
    /**
     * 获取热搜关键词
     * @return
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HotSearchKeywordEntity> getHotSearchKeyword(@Query("method") String third_path,
                                                           @FieldMap Map<String, String> map);
    /*******************↓↓系列:product↓↓*************************/

    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<ProductDetailInfoEntity>> getProductDetail(@Query("method") String third_path,
                                                                     @FieldMap Map<String, String> map);

    /*******************↓↓系列:pay↓↓*************************/

    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<PayResponseEntity>> getPayResult(@Query("method") String third_path,
                                                           @FieldMap Map<String, String> map);

    /**
     * Returns BaseSimpleRepEntity directly, not wrapped in HttpResult. HttpResultFunc cannot be
     * applied, and no code check or login-state cleanup happens automatically, so the subscriber
     * reads the base entity itself. Since it accepts any third_path and any form map, it can be
     * used for operations whose reply needs only the base fields. logout and deleteUserAddress are
     * declared with this same return type, so they parse identically and differ only in their
     * names.
     */
    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<BaseSimpleRepEntity> getSimpleResponse(@Query("method") String third_path,
                                                      @FieldMap Map<String, String> map);
    /*******************↓↓系列:red packet******↓↓*************************/

    @FormUrlEncoded
    @POST("/global-api/service")
    Observable<HttpResult<RedPacketBean>> RedPacketBean(@Query("method") String third_path,
                                                        @FieldMap Map<String, String> map);

}
