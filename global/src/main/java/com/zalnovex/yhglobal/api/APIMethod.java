/*
 * Collects the dotted service method names the app sends to its backend, grouped by the module
 * banners below, with each constant's comment saying what the call does. Every constant except the
 * last is a bare name, so a caller passes it on as the method value, for example to
 * ApiParamBuild.buildParamFeildMap, which puts it under the "method" key. Several calls appear in
 * an older and a newer form, such as the pay and pay-result pairs whose names end in V2.0. The
 * last constant is different: it is a full upload address, not a method name.
 */
package com.zalnovex.yhglobal.api;

/**
 * 方法类
 */
public class APIMethod {

    /////////////////////////////////////////////////////////////////////////
    // Model -- mol_global_app
    /////////////////////////////////////////////////////////////////////////
    //获取app更新包
    public static final String ZALNOVEX_MOBILE_GLOBAL_APPPATCH_GETANDROIDPATCH = "zalnovex.mobile.global.apppatch.getAndroidPatch";
    //app首页广告接口
    public static final String ZALNOVEX_MOBILE_GLOBAL_SEARCH_ADWORD_GET = "zalnovex.mobile.global.search.adWord.get";
    //系统参数与加载信息
    public static final String ZALNOVEX_MOBILE_GLOBAL_GET_SYSTEM_PARAMS = "zalnovex.mobile.global.sysParamAndLoading.get";
    //圈子
    public static final String ZALNOVEX_MOBILE_GLOBAL_GETBIZDISPATCH_AREA = "zalnovex.mobile.global.getbizdispatch.area";
    //分享订单判断
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_SHARE_PAID = "zalnovex.mobile.global.trade.share.paid";

    /////////////////////////////////////////////////////////////////////////
    // Model -- member_global_app
    /////////////////////////////////////////////////////////////////////////
    //发送短信验证码
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_SENDSMSCAPTCHA = "zalnovex.mobile.global.member.sendSmsCaptcha";
    //会员登录
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_FASTLOGIN = "zalnovex.mobile.global.member.fastlogin";
    //会员登出
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_LOGIN_LOGOUT = "zalnovex.mobile.global.member.login.logout";
    //微信登录
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_LOGIN_WEIXIN = "zalnovex.mobile.global.member.login.weixin";
    //微信绑定登录信息返回
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_BINDANDLOGIN_WEIXIN = "zalnovex.mobile.global.member.bindandlogin.weixin";
    //修改昵称
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_CENTER_SETNICKNAME = "zalnovex.mobile.global.member.center.setNickName";
    //修改头像
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_CENTER_SETUSERHEADIMG = "zalnovex.mobile.global.member.center.setUserHeadImg";
    //修改手机号
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_CENTER_UPDATEMOBILE = "zalnovex.mobile.global.member.center.updateMobile";
    //更新手机号新版本1
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_UPDATE_MOBILE_SMS = "zalnovex.mobile.global.member.update.mobile.sms";
    //更新手机号新版本2
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_UPDATE_MOBILE_CHECK = "zalnovex.mobile.global.member.update.mobile.check";
    //全球购消息中心
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_CENTER_INFO = "zalnovex.mobile.global.member.center.info";
    //我的
    public static final String ZALNOVEX_MOBILE_GLOBAL_CENTER_GETMEMBERINFO = "zalnovex.mobile.global.member.center.getMemberInfo";
    //会员中心
    public static final String ZALNOVEX_MOBILE_GLOBAL_CENTER_GETMEMBERINFOBYID = "zalnovex.mobile.global.member.center.getGlobalMemberInfoById";
    //根据会员号获取信息
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_CENTER_GETMEMBERINFOBYMEMBERID = "zalnovex.mobile.global.member.center.getMemberInfoByMemberId";

    /////////////////////////////////////////////////////////////////////////
    // Model -- bizarea_global
    /////////////////////////////////////////////////////////////////////////
    //根据ip地址获取当前城市和区域
    public static final String ZALNOVEX_MOBILE_GLOBAL_GETBIZAREA = "zalnovex.mobile.global.getbizarea";
    //获取商圈列表
    public static final String ZALNOVEX_MOBILE_GLOBAL_GETBIZAREA_LIST = "zalnovex.mobile.global.getbizarea.list";
    //推荐商圈
    public static final String ZALNOVEX_MOBILE_GLOBAL_GETBIZAREA_TUIJIAN = "zalnovex.mobile.global.getbizarea.tuijian";
    //利用传递的area和下一个区域判断是否配送
    public static final String ZALNOVEX_MOBILE_GLOBAL_JUDGE_DISPATCH_AREA = "zalnovex.mobile.global.judge.dispatch.area";

    /////////////////////////////////////////////////////////////////////////
    // Model -- member_address
    /////////////////////////////////////////////////////////////////////////
    //设置默认收货地址
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_SETDEFAULT = "zalnovex.mobile.global.member.address.setDefault";
    //收货地址添加
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_ADD = "zalnovex.mobile.global.member.address.add";
    //修改收货地址
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_UPDATE = "zalnovex.mobile.global.member.address.update";
    //收货地址删除
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_DEL = "zalnovex.mobile.global.member.address.del";
    //配送地址列表查询
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_ADDRESS_GETLIST = "zalnovex.mobile.global.member.address.getlist";

    /////////////////////////////////////////////////////////////////////////
    // Model -- subscribe
    /////////////////////////////////////////////////////////////////////////
    //点赞商品
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRAISE_GOODS_ADD = "zalnovex.mobile.global.member.praise.goods.add";
    //取消赞商品
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRAISE_GOODS_CANCEL = "zalnovex.mobile.global.member.praise.goods.cancel";
    //查询商品是否未赞
    public static final String ZALNOVEX_MOBILE_GLOBAL_MEMBER_PRAISE_GOODS_PRAISEPRODUCT = "zalnovex.mobile.global.member.praise.goods.praiseproduct";

    /////////////////////////////////////////////////////////////////////////
    // Model -- msg
    /////////////////////////////////////////////////////////////////////////
    //获取所有的消息栏目
    public static final String ZALNOVEX_MOBILE_GLOBAL_MSG_GETALL = "zalnovex.mobile.global.msg.getAll";
    //订阅消息
    public static final String ZALNOVEX_MOBILE_GLOBAL_MSG_SUBSCRIBE = "zalnovex.mobile.global.msg.subscribe";
    //消息详情
    public static final String ZALNOVEX_MOBILE_GLOBAL_MSG_MSGSHOW = "zalnovex.mobile.global.msg.msgShow";
    //注册订阅
    public static final String ZALNOVEX_MOBILE_GLOBAL_MSG_CHECK = "zalnovex.mobile.global.msg.check";

    /////////////////////////////////////////////////////////////////////////
    // Model -- 搜索
    /////////////////////////////////////////////////////////////////////////
    //搜索
    public static final String ZALNOVEX_MOBILE_GLOBAL_SEARCHS_SEARCH = "zalnovex.mobile.global.searchs.search";
    //团购搜索
    public static final String ZALNOVEX_MOBILE_GLOBAL_SEARCHS_GROUPSEARCH = "zalnovex.mobile.global.searchs.groupsearch";
    //搜索自动补全
    public static final String ZALNOVEX_MOBILE_GLOBAL_SEARCH_AUTOCOMPLETE = "zalnovex.mobile.global.searchs.autoComplete";
    //搜索条件
    public static final String ZALNOVEX_MOBILE_GLOBAL_SEARCHS_GETFACET = "zalnovex.mobile.global.searchs.getFacet";

    /////////////////////////////////////////////////////////////////////////
    // Model -- goods
    /////////////////////////////////////////////////////////////////////////
    //加入购物车
    public static final String ZALNOVEX_MOBILE_GLOBAL_CART_ORDER_ADD = "zalnovex.mobile.global.trade.cart.order.add.new";
    //商品简单信息描述接口(多个)
    public static final String ZALNOVEX_MOBILE_GLOBAL_GOODS_SIMPLEINFO_GETWITHSPEC = "zalnovex.mobile.global.goods.simpleInfo.getWithSpec";
    //精简版商品详情描述
    public static final String ZALNOVEX_MOBILE_GLOBAL_GOODS_DETAILINFO_BASICGET = "zalnovex.mobile.global.goods.detailInfo.basicget";
    //商品详情
    public static final String ZALNOVEX_MOBILE_GLOBAL_GOODS_DETAILINFO_DESCGET = "zalnovex.mobile.global.goods.detailInfo.descget";
    //商品分类列表
    public static final String ZALNOVEX_MOBILE_GLOBAL_GOODS_CATEGORIES_GET = "zalnovex.mobile.global.goods.categories.type.get";

    /////////////////////////////////////////////////////////////////////////
    // Model -- 购物车
    /////////////////////////////////////////////////////////////////////////
    //获取购物车轻量级接口
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_SIMPLECART_GET_NEW = "zalnovex.mobile.global.trade.cart.simplecart.get.new";
    //全球购更新购物车
    public static final String ZALNOVEX_MOBILE_GLOBAL_SHOPPINGCART_UPDATEPRODUCT = "zalnovex.mobile.global.trade.cart.update.new";
    //获取购物车
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_GET_NEW = "zalnovex.mobile.global.trade.cart.get.new";
    //购物车删除接口
    public static final String ZALNOVEX_MOBILE_GLOBAL_SHOPPINGCART_DELETEPRODUCT = "zalnovex.mobile.global.trade.cart.remove.new";
    //购物车选择接口
    public static final String ZALNOVEX_MOBILE_GLOBAL_SHOPPINGCART_CHECKPRODUCT = "zalnovex.mobile.global.trade.cart.check.new";
    //立即购买
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_DIRECT_ADD_NEW = "zalnovex.mobile.global.trade.cart.direct.add.new";

    /////////////////////////////////////////////////////////////////////////
    // Model -- 下单
    /////////////////////////////////////////////////////////////////////////
    //获取配送时间
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_DELIVERY_TIME_GET = "zalnovex.mobile.global.trade.order.delivery.time.get";
    //下单
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_ADD = "zalnovex.mobile.global.trade.order.add";
    //结算页面商品检查
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_CHECKOUT_VALIDATE = "zalnovex.mobile.global.trade.checkout.validate";
    //合并下单对接支付信息生成接口
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_MERGE_PAY = "zalnovex.mobile.global.trade.merge.pay";
    //合并下单对接支付信息生成接口
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_MERGE_PAY_20 = "zalnovex.mobile.global.trade.merge.payV2.0";
    //更新支付结果
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_PAY_RESULT = "zalnovex.mobile.global.trade.pay.result";
    //更新支付结果
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_PAY_RESULT_20 = "zalnovex.mobile.global.trade.pay.resultV2.0";
    //获取优惠券
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_COUPON_GET = "zalnovex.mobile.global.trade.coupon.get";
    //用户对于优惠券的操作
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_COUPON_USE_NEW = "zalnovex.mobile.global.trade.coupon.use.new";
    //优惠券取消
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_COUPON_CANCEL_NEW = "zalnovex.mobile.global.trade.coupon.cancel.new";

    /////////////////////////////////////////////////////////////////////////
    // Model -- 结算页面
    /////////////////////////////////////////////////////////////////////////
    //结算页面
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_CHECKOUT_GET_NEW = "zalnovex.mobile.global.trade.checkout.get.new";
    //加配送地址
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ADDRESS_SELECT_NEW = "zalnovex.mobile.global.trade.address.select.new";
    //配送检查
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_DISTRIBUTION_CHECK_NEW = "zalnovex.mobile.global.trade.distribution.check.new";

    //全球购加入购物车
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_CART_ADD_NEW = "zalnovex.mobile.global.trade.cart.add.new";

    /////////////////////////////////////////////////////////////////////////
    // Model -- 分享生成优惠积分
    /////////////////////////////////////////////////////////////////////////
    //分享生成优惠券
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_MEMBER_COUPON_GET = "zalnovex.mobile.global.trade.member.coupon.get";
    //分享第一步
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_MEMBER_SHARE_FIRST = "zalnovex.mobile.global.trade.member.share.first";

    /////////////////////////////////////////////////////////////////////////
    // Model -- 搜索
    /////////////////////////////////////////////////////////////////////////
    //团购首页推荐搜索
    public static final String ZALNOVEX_MOBILE_GLOBAL_INDEX_PRODUCT_GETGENERALPRODUCT = "zalnovex.mobile.global.index.product.getGeneralProduct";
    //折扣区省钱提示接口
    public static final String ZALNOVEX_MOBILE_GLOBAL_INDEX_RECOMMEND_GET = "zalnovex.mobile.global.index.recommend.get";

    /////////////////////////////////////////////////////////////////////////
    // Model -- 订单售后
    /////////////////////////////////////////////////////////////////////////
    //获取订单物流轨迹接口
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_TRACK_GET = "zalnovex.mobile.global.trade.order.track.get";
    //获取一笔订单下的所有售后申请接口
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_ALL_GET = "zalnovex.mobile.global.trade.reverseapply.all.get";
    //获取订单的单个售后申请接口
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_ONE_GET = "zalnovex.mobile.global.trade.reverseapply.one.get";
    //获取订单可退换货的商品列表
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_RETURN_PRODUCT_GET = "zalnovex.mobile.global.trade.return.product.get";
    //申请售后保存售后申请信息接口
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_SAVE = "zalnovex.mobile.global.trade.reverseapply.save";
    //申请售后物流轨迹接口
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_TRACK = "zalnovex.mobile.global.trade.reverseapply.track";
    //申请售后取消售后申请接口
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_CANCEL = "zalnovex.mobile.global.trade.reverseapply.cancel";
    //收货确认
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_CONFIRM = "zalnovex.mobile.global.trade.order.markship.success";
    //获取后台系统自动生成的配送方式
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_SENTWAY_ADD = "zalnovex.mobile.global.trade.reverseapply.sentway.add";
    //获取后台系统自动生成配送方式的订单信息
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_SENTWAY_LOAD = "zalnovex.mobile.global.trade.reverseapply.sentway.load";



    /////////////////////////////////////////////////////////////////////////
    // Model -- 订单
    /////////////////////////////////////////////////////////////////////////
    //订单列表
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_LIST_GET = "zalnovex.mobile.global.trade.order.list.get";
    //订单删除
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_DELETE = "zalnovex.mobile.global.trade.order.delete";
    //订单取消
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_CANCEL = "zalnovex.mobile.global.trade.order.cancel";

    /////////////////////////////////////////////////////////////////////////
    // Model -- 订单
    /////////////////////////////////////////////////////////////////////////
    //支付配置
    public static final String ZALNOVEX_MOBILE_GLOBAL_PAYCOMMPANY_GET_URL = "zalnovex.mobile.global.paycommpany.get.url";
    //订单详情
    public static final String ZALNOVEX_MOBILE_GLOBAL_TRADE_ORDER_INFO_GET = "zalnovex.mobile.global.trade.order.info.get";

    /**
     * Built from APIHost.BASEURL, which already ends in a slash, so the suffix starts without one;
     * it holds a complete address rather than a name for the method field.
     */
    public static final String METHOD_UPLOAD = APIHost.BASEURL+"global-api/upload";


}
