/*
 * Builds request parameters for the mall's order, coupon, payment, identity and logistics server
 * methods, sends them through ApiUtils, and turns each JSON reply into a Response holding a bean.
 * Each public instance method follows the same path: it fills an OrderParam, BaseParam or
 * AppOrderGetParam, sets the server method name, sends the request, stores the raw reply in the
 * inherited jsonData field, and passes that field to a parse helper with the target bean class.
 * jsonData is shared per instance, so each call overwrites the previous reply. The static
 * getRemoveCoupon parses a coupon-removal reply by hand and uses no instance state.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.CouponRemove;
import com.seldevan.mall.manager.bean.LogisticsInfo;
import com.seldevan.mall.manager.bean.OrderCancelReasonInfo;
import com.seldevan.mall.manager.bean.OrderCancelTimeInfo;
import com.seldevan.mall.manager.bean.OrderNumberInfo;
import com.seldevan.mall.manager.bean.OrderPriceInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.SettleOrderInfo;
import com.seldevan.mall.manager.bean.ShopCouponInfo;
import com.seldevan.mall.manager.bean.order.OrderDetailResult;
import com.seldevan.mall.manager.bean.order.OrderResult;
import com.seldevan.mall.manager.bean.pay.PayBean;
import com.seldevan.mall.manager.bean.pay.PaymentsInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.OrderParam;
import com.seldevan.mall.manager.param.PageParam;
import com.seldevan.mall.manager.param.apporder.AppOrderGetParam;
import com.seldevan.mall.manager.param.base.BaseParam;
import com.seldevan.mall.utils.FormatUtil;

import org.json.JSONObject;

public class OrderService extends BaseService {
    /**
     * 获取订单列表内部方法请外部调用
     * <p/>
     * {@link com.seldevan.mall.manager.service.OrderService#getAllOrders}
     * {@link com.seldevan.mall.manager.service.OrderService#getUnPaidOrders}
     */
    private Response getOrders(int pageNo, int pageSize, String apiMethod) {
        // The paged order-list requests for all orders and for unpaid orders share this builder
        // and differ only in the server method name passed in.
        PageParam pageParam = new PageParam();
        // A pageSize of 0 skips both paging fields, so the request carries only the method name;
        // pageNo is sent as the offset.
        if (pageSize != 0) {
            pageParam.setOffset(pageNo);
            pageParam.setPageSize(pageSize);
        }
        pageParam.setMethod(apiMethod);
        // Uses doGet against the fixed app address rather than reqGetAuth, and the reply is stored
        // only in jsonData.
        jsonData = ApiUtils.doGet(pageParam, "https://mi.mall.example/mall-mi/app");
        return null;
    }

    /**
     * Reads a coupon-removal reply from any object whose string form is JSON and returns a
     * Response whose obj is a CouponRemove on success, or whose errorMessage is filled on failure.
     */
    public static Response getRemoveCoupon(Object data) {
        Response response = new Response();
        try {
            // Concatenating with an empty string turns data into its string form, so a null
            // argument becomes the text "null", which the JSONObject constructor rejects, and
            // control goes to the catch block.
            JSONObject jsonObject = new JSONObject("" + data);
            // isNull is true both when "_error" is absent and when it holds JSON null, and either
            // case counts as success.
            if (jsonObject.isNull("_error")) {
                response.isSuccess = true;
                CouponRemove couponRemove = new CouponRemove();
                couponRemove.setMd5(jsonObject.optString("md5_cart_info"));
                // getJSONObject throws if "order_detail" is missing, while the optDouble calls
                // below yield NaN for any missing amount key instead of throwing.
                JSONObject orderDetail = jsonObject.getJSONObject("order_detail");
                couponRemove.setOrderTotal(FormatUtil.DoubleToString(orderDetail.optDouble("total_amount")));
                couponRemove.setOrderPmt(FormatUtil.DoubleToString(orderDetail.optDouble("pmt_amount")));
                couponRemove.setOrderFinal(FormatUtil.DoubleToString(orderDetail.optDouble("final_amount")));
                couponRemove.mFreight = FormatUtil.DoubleToString(orderDetail.optDouble("cost_freight"));
                response.obj = couponRemove;
            } else {
                response.isSuccess = false;
                JSONObject errorObject = jsonObject.optJSONObject("_error");
                // A server error without a "msg" field gets the generic unknown-error text.
                if (!errorObject.isNull("msg")) {
                    response.errorMessage = errorObject.optString("msg");
                } else {
                    response.errorMessage = "未知错误";
                }
            }
        } catch (Exception e) {
            // Any exception while parsing is printed, its text becomes the error message, and it
            // is reported to CrashReporter; the Response is returned either way, never thrown.
            e.printStackTrace();
            response.errorMessage = e.toString();
            CrashReporter.getInstance().reportException(e, null);
        }
        return response;
    }

    /**
     * 预订单下单
     *
     * @throws VNullPointerException
     */
    public Response addOrderBalance(String saleChance) throws VNullPointerException {
        OrderParam param = new OrderParam();
        // The buy type is fixed to "normal", and the platform source is "android" as in the other
        // settlement calls.
        param.buy_type = "normal";
        param.platformSource = "android";
        param.setMethod("zalnovex.mobile.mall.order.balance.add.global");
        jsonData = ApiUtils.reqGetAuth(param);
        // The settlement reply is mapped to SettleOrderInfo by parseToJsonData, the same helper
        // and bean used by the address and coupon settlement calls.
        return parseToJsonData(jsonData, SettleOrderInfo.class);
    }

    /**
     * 到店取货，配送上门切换
     */
    public Response changeDistributionMode(String buyType, String shopId, String deliveryId) throws VNullPointerException {
        // Switches between store pickup and home delivery; shopId and deliveryId are sent with the
        // chosen buyType, and the recalculated prices come back as OrderPriceInfo.
        OrderParam param = new OrderParam();
        param.buyType = buyType;
        param.platformSource = "android";
        param.shopId = shopId;
        param.deliveryId = deliveryId;
        param.setMethod("zalnovex.mobile.mall.trade.distribution.check");
        jsonData = ApiUtils.reqGetAuth(param);
        return parseToJsonData(jsonData, OrderPriceInfo.class);
    }

    /**
     * 确认收货
     */
    public Response confirmReceipt(String orderId) {
        OrderParam param = new OrderParam();
        param.setOrderId(orderId);
        param.setMethod("zalnovex.mobile.mall.order.confirm");
        jsonData = ApiUtils.reqGetAuth(param);
        // No bean is built here; the reply goes only through validateMessage, as in doCancelOrder.
        return validateMessage(jsonData);
    }

    /**
     * 创建订单
     *
     * @throws VNullPointerException
     */
    public Response createOrder(String content, String title, String type, String buyType, String saler,
                                String payment, String referees) throws VNullPointerException {
        OrderParam param = new OrderParam();
        // The three tax fields describe the invoice: type, title and content.
        param.setTaxType(type);
        param.setTaxTitle(title);

        param.setTaxContent(content);
        param.payment = payment;
        param.setJlSaler(saler);
        param.buyType = buyType;
        param.referees = referees;
        param.platformSource = "android";
        param.setMethod("zalnovex.mobile.mall.order.add");
        jsonData = ApiUtils.reqGetAuth(param);
        // On success the reply maps to OrderNumberInfo.
        return parseJsonData(jsonData, OrderNumberInfo.class);
    }

    /**
     * 取消订单
     */
    public Response doCancelOrder(String cancelReason, String orderId) {
        OrderParam param = new OrderParam();
        // The cancel reason is sent as given; the reasons can be fetched first with
        // getOrderCancelReasons.
        param.cancelReason = cancelReason;
        param.setOrderId(orderId);
        param.setMethod("zalnovex.mobile.mall.order.cancel");
        jsonData = ApiUtils.reqGetAuth(param);
        return validateMessage(jsonData);
    }

    /**
     * 修改订单地址
     *
     * @throws VNullPointerException
     */
    public Response doChangeOrderAddress(String buyType, String addrId) throws VNullPointerException {
        OrderParam param = new OrderParam();
        param.buyType = buyType;
        // Changing the address re-requests the balance info for the given buy type, so the whole
        // settlement is reloaded as SettleOrderInfo.
        param.addrId = addrId;
        param.platformSource = "android";
        param.setMethod("zalnovex.mobile.mall.balance.info.get.global");
        jsonData = ApiUtils.reqGetAuth(param);
        return parseToJsonData(jsonData, SettleOrderInfo.class);
    }

    /**
     * 搜索优惠券
     *
     * @throws VNullPointerException
     */
    public Response doSearchCoupon(String shopId) throws VNullPointerException {
        OrderParam param = new OrderParam();
        param.shopId = shopId;
        param.platformSource = "android";
        param.setMethod("zalnovex.mobile.mall.order.coupon.search");
        jsonData = ApiUtils.reqGetAuth(param);
        // The coupons for the given shop are returned as ShopCouponInfo.
        return parseToJsonData(jsonData, ShopCouponInfo.class);
    }

    /**
     * 获取订单列表，所有相关
     */
    public Response getAllOrders(int pageNo, int pageSize) {
        return getOrders(pageNo, pageSize, "zalnovex.mobile.mall.order.search.global");
    }

    /**
     * 获取订单取消原因列表
     *
     * @throws VNullPointerException
     */
    public Response getOrderCancelReasons() throws VNullPointerException {
        BaseParam baseParam = new BaseParam();
        baseParam.setMethod("zalnovex.trade.order.cancelreasons");
        // Only the method name is sent, and the request goes through doGet to the fixed app
        // address rather than reqGetAuth.
        jsonData = ApiUtils.doGet(baseParam, "https://mi.mall.example/mall-mi/app");
        return parseJsonData(jsonData, OrderCancelReasonInfo.class);
    }

    /**
     * 获取订单可取消时间
     *
     * @throws VNullPointerException
     */
    public Response getOrderCancelTime() throws VNullPointerException {
        BaseParam baseParam = new BaseParam();
        baseParam.setMethod("zalnovex.mobile.mall.trade.canceltime.get");
        jsonData = ApiUtils.doGet(baseParam, "https://mi.mall.example/mall-mi/app");
        return parseJsonData(jsonData, OrderCancelTimeInfo.class);
    }

    /**
     * 获取订单详情信息
     */
    public Response getOrderDetailInfo(String orderId) throws VNullPointerException {
        OrderParam param = new OrderParam();
        param.setOrderId(orderId);
        param.setMethod("zalnovex.mobile.mall.order.info.get");
        // Unlike the other order calls, the detail is fetched with doGet against the fixed auth
        // address instead of reqGetAuth.
        jsonData = ApiUtils.doGet(param, "https://mi.mall.example/mall-mi/app/auth");
        return parseJsonData(jsonData, OrderDetailResult.class);
    }

    /**
     * 获取订单列表
     *
     * @throws VNullPointerException
     */
    public Response getOrdersAll(int type, int pageNo, int pageSize) throws VNullPointerException {
        AppOrderGetParam param = new AppOrderGetParam();
        // As in getOrders, a pageSize of 0 leaves paging unset.
        if (pageSize != 0) {
            param.setPageNo(pageNo);
            param.setPageSize(pageSize);
        }
        param.setMethod("zalnovex.mobile.mall.order.search.global");
        // type selects a status filter: for example, 3 sends payStatus "1", shipStatus "0" and
        // orderStatus "active", meaning paid but not shipped; any value other than 2, 3 or 4 sends
        // no status fields, so every order is listed.
        switch (type) {
            case 2:
                // 待付款
                param.setPayStatus("0");
                param.setShipStatus("0");
                param.setOrderStatus("active");
                break;
            case 3:
                // 待发货
                param.setPayStatus("1");
                param.setShipStatus("0");
                param.setOrderStatus("active");
                break;
            case 4:
                // 待收货
                param.setPayStatus("1");
                param.setShipStatus("1");
                param.setOrderStatus("active");
                break;
            default:
                break;
        }
        jsonData = ApiUtils.reqGetAuth(param);
        return parseJsonData(jsonData, OrderResult.class);
    }

    /**
     * 获取订单支付方式
     *
     * @throws VNullPointerException
     */
    public Response getPaymentMethods(String payment_entry) throws VNullPointerException {
        OrderParam param = new OrderParam();
        param.payment_entry = payment_entry;
        param.setMethod("zalnovex.mobile.mall.pay.method.get");
        // This overload sends only the payment entry through reqGet and maps the reply to
        // PaymentsInfo.
        jsonData = ApiUtils.reqGet(param);
        return parseJsonData(jsonData, PaymentsInfo.class);
    }

    /**
     * 获取支付方式（新）
     *
     * @throws VNullPointerException
     */
    public Response getPaymentMethods(String payment_entry, String bankCode, String orderIds, String shopTypes) throws VNullPointerException {
        OrderParam param = new OrderParam();
        param.payment_entry = payment_entry;
        param.bankCode = bankCode;
        param.orderIds = orderIds;
        param.shopTypes = shopTypes;
        param.setMethod("zalnovex.mobile.mall.pay.method.shoptype.get");
        // The newer overload adds bank code, order ids and shop types, is sent through reqGetAuth,
        // and maps the reply to PayBean instead.
        jsonData = ApiUtils.reqGetAuth(param);
        return parseJsonData(jsonData, PayBean.class);
    }

    /**
     * 查询物流信息（物流跟踪）
     *
     * @throws VNullPointerException
     */
    public Response getShippingDetailInfo(String tradeId) throws VNullPointerException {
        OrderParam param = new OrderParam();
        param.tradeId = tradeId;
        param.setMethod("zalnovex.mobile.mall.logistics.info.search");
        // The logistics trace is looked up by tradeId through reqGet and returned as
        // LogisticsInfo.
        jsonData = ApiUtils.reqGet(param);
        return parseJsonData(jsonData, LogisticsInfo.class);
    }

    /**
     * 获取订单列表，未付款
     */
    public Response getUnPaidOrders(int pageNo, int pageSize) {
        // Reuses getOrders with the unpaid-orders method name, so the same paging rules apply.
        return getOrders(pageNo, pageSize, "zalnovex.trade.nopayorders.get");
    }

    /**
     * @param code 优惠码
     * @throws VNullPointerException
     */
    public Response removeCoupon(String code, String shopId, String shopType) throws VNullPointerException {
        // The coupon is identified by code together with its shop id and shop type, and the
        // refreshed settlement comes back as SettleOrderInfo.
        OrderParam param = new OrderParam();
        param.code = code;
        param.shopId = shopId;
        param.shopType = shopType;
        param.platformSource = "android";
        param.setMethod("zalnovex.mobile.mall.trade.coupon.delete.global");
        jsonData = ApiUtils.reqGetAuth(param);
        return parseToJsonData(jsonData, SettleOrderInfo.class);
    }

    /**
     * Sends the chosen identity card id with the buy type, and the settlement reply is parsed with
     * parseJsonData into SettleOrderInfo, unlike the coupon calls, which use parseToJsonData.
     */
    public Response selectedIdentity(long cardId, String buyType) throws VNullPointerException {
        OrderParam param = new OrderParam();
        param.cardId = cardId;
        param.buyType = buyType;
        param.platformSource = "android";
        param.setMethod("zalnovex.mobile.mall.trade.cardid.check");
        jsonData = ApiUtils.reqGetAuth(param);
        return parseJsonData(jsonData, SettleOrderInfo.class);
    }

    /**
     * 使用优惠券
     *
     * @param code   优惠券编号
     * @param shopId 优惠券所属店铺ID
     * @throws VNullPointerException
     */
    public Response useCoupon(String code, String shopId, String couponType) throws VNullPointerException {
        OrderParam param = new OrderParam();
        param.code = code;
        param.shopId = shopId;
        // This call sends couponType where removeCoupon sends shopType, and the result is again
        // the refreshed SettleOrderInfo.
        param.couponType = couponType;
        param.platformSource = "android";
        param.setMethod("zalnovex.mobile.mall.order.coupon.delete.global");
        jsonData = ApiUtils.reqGetAuth(param);
        return parseToJsonData(jsonData, SettleOrderInfo.class);
    }
}
