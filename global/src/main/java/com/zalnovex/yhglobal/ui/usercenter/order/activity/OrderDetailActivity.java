/*
 * Shows one order's details and runs the actions allowed on it. initView reads orderId and shopId
 * from the launching Intent, sets up the track list, the item list and the cancel-reason picker,
 * and getData asks the presenter for the order. getOrderDetailSuccess fills the views and derives
 * model, whose action list decides which of the six bottom buttons appear. onClick turns taps into
 * presenter requests (pay, confirm receipt, cancel, delete, buy again) or into dialogs and other
 * screens; most success callbacks reload the order with getData and set RESULT_OK. Payment runs in
 * a fixed order: pay, paySuccess storing payResultEntity, the READ_PHONE_STATE request, BbgPay.pay
 * in requestPermissionSuccess, then payComplete opening PayResultActivity.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalnezo.BbgPay;
import com.dalnezo.constant.PayResult;
import com.dalnezo.domain.BankParams;
import com.dalnezo.domain.ResultParams;
import com.dalnezo.inter.BBGPayInterface;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.order.OrderDetailEntity;
import com.zalnovex.yhglobal.bean.order.OrderListEntity;
import com.zalnovex.yhglobal.bean.order.OrderStateInfoModel;
import com.zalnovex.yhglobal.bean.order.OrderTrackInfoEntity;
import com.zalnovex.yhglobal.bean.pay.PayResultEntity;
import com.zalnovex.yhglobal.common.basescroll.BaseScrollView;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.event.MsgAddOrUpdateCart;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.ui.settlement.activity.PayResultActivity;
import com.zalnovex.yhglobal.ui.shoppingcart.activity.MyShoppingCartActivity;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.activity.AfterSalesSaveActivity;
import com.zalnovex.yhglobal.ui.usercenter.order.adapter.OrderDetailItemAdapter;
import com.zalnovex.yhglobal.ui.usercenter.order.adapter.OrderStatus;
import com.zalnovex.yhglobal.ui.usercenter.order.adapter.OrderTrackAdapter;
import com.zalnovex.yhglobal.ui.usercenter.order.cusview.GenerateBitmapDlg;
import com.zalnovex.yhglobal.ui.usercenter.order.mvp.OrderListContract;
import com.zalnovex.yhglobal.ui.usercenter.order.mvp.model.OrderListModel;
import com.zalnovex.yhglobal.ui.usercenter.order.mvp.presenter.OrderListPresenter;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.view.SelectPopWindow;
import com.zalnovex.yhglobal.widget.ChooseDialog;
import com.zalnovex.yhglobal.widget.DialogBtnClickListener;
import com.zalnovex.yhglobal.widget.textview.TimeTextView;
import com.zalnovex.yhglobal.widget.wheel.CancelReasonPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName:OrderDetailActivity
 * @Description: 订单详情页
 * @描述：全球购详情页
 */
public class OrderDetailActivity extends BaseActivity<OrderListPresenter, OrderListModel> implements
        OrderListContract.View, BBGPayInterface
{

    //===========数据变量===============
    //订单ID
    private long orderId;

    //商铺ID
    private long shopId;

    //详情数据Bean
    private OrderDetailEntity mOrderDetailEntity;

    //经度
    private long longitude;
    //纬度
    private long latitude;

    /**
     * Item list adapter; getOrderDetailSuccess gives it both the item list and the whole entity
     * before notifying it.
     */
    private OrderDetailItemAdapter orderDetailItemAdapter;

    /**
     * Created anew by selectImage on each contact-merchant tap, filled from phoneList.
     */
    private SelectPopWindow menuWindow;

    /**
     * Parent order id copied from each loaded detail. pay() and toResult() use it rather than
     * orderId, so it stays 0 until the first detail has loaded.
     */
    private long orderParentId;

    /**
     * Rebuilt in getOrderDetailSuccess only when the contact button is made visible. It holds
     * shopPhone and then shopModile, each added only if non-null and non-empty, and selectImage
     * hands it to the phone popup.
     */
    private ArrayList<String> phoneList;

    private boolean isDelivery;


    //===========UI变量=================
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_action_img_left)
    ImageView toolbarActionImgLeft;
    @Bind(R.id.toolbar_action_img_middle)
    ImageView toolbarActionImgMiddle;
    @Bind(R.id.toolbar_action_img_right)
    ImageView toolbarActionImgRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.orderStatus_time)
    TimeTextView orderStatusTime;
    @Bind(R.id.orderStatus)
    TextView orderStatus;
    @Bind(R.id.second_count)
    TextView secondCount;
    @Bind(R.id.cancel_tips)
    TextView cancelTips;
    @Bind(R.id.ll_order_status)
    LinearLayout llOrderStatus;
    @Bind(R.id.orderNumber)
    TextView orderNumber;
    @Bind(R.id.copy_order_number)
    TextView copyOrderNumber;
    @Bind(R.id.contact_merchant_btn)
    TextView contactMerchantBtn;
    @Bind(R.id.deliverySign)
    TextView deliverySign;
    @Bind(R.id.deliveryAddress)
    TextView deliveryAddress;
    @Bind(R.id.deliveryPersonInfo)
    TextView deliveryPersonInfo;
    @Bind(R.id.ztmCodeStr)
    TextView ztmCodeStr;
    @Bind(R.id.dis_str)
    TextView disStr;
    @Bind(R.id.divideLine2)
    View divideLine2;
    @Bind(R.id.logisticsStatus)
    TextView logisticsStatus;
    @Bind(R.id.copy_trach_number)
    TextView copyTrachNumber;
    @Bind(R.id.ll_logistics_status)
    LinearLayout llLogisticsStatus;
    @Bind(R.id.deliveryInfo)
    TextView deliveryInfo;
    @Bind(R.id.orderTrackList)
    RecyclerView orderTrackList;
    @Bind(R.id.track_arrow)
    ImageView trackArrow;
    @Bind(R.id.ll_orderTrackList)
    RelativeLayout llOrderTrackList;
    @Bind(R.id.shopName)
    TextView shopName;
    @Bind(R.id.orderItemList)
    RecyclerView orderItemList;
    @Bind(R.id.paymentType)
    TextView paymentType;
    @Bind(R.id.divideLine3)
    ImageView divideLine3;
    @Bind(R.id.paymentTypeLayout)
    RelativeLayout paymentTypeLayout;
    @Bind(R.id.orderPmtHeadName)
    TextView orderPmtHeadName;
    @Bind(R.id.orderPmtInfo)
    TextView orderPmtInfo;
    @Bind(R.id.orderPmtItemLayout)
    LinearLayout orderPmtItemLayout;
    @Bind(R.id.orderPmtLayout)
    RelativeLayout orderPmtLayout;
    @Bind(R.id.productTotalPay)
    TextView productTotalPay;
    @Bind(R.id.tariff_total)
    TextView tariffTotal;
    @Bind(R.id.orderPmtTotal)
    TextView orderPmtTotal;
    @Bind(R.id.payPmtTotal)
    TextView payPmtTotal;
    @Bind(R.id.payTotal)
    TextView payTotal;
    @Bind(R.id.sv_order_detail)
    BaseScrollView svOrderDetail;
    @Bind(R.id.btn_wait_pay)
    Button btnWaitPay;
    @Bind(R.id.btn_action_confir)
    Button btnActionConfir;
    @Bind(R.id.btn_after_sale)
    Button btnAfterSale;
    @Bind(R.id.btn_again_buy)
    Button btnAgainBuy;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.view_status_img)
    ImageView viewStatusImg;
    @Bind(R.id.orderStatus_layout)
    RelativeLayout orderStatusLayout;
    @Bind(R.id.tariff)
    TextView tariff;
    @Bind(R.id.product_total)
    TextView productTotal;
    @Bind(R.id.tax_label)
    TextView taxLabel;
    @Bind(R.id.tax_text)
    TextView taxText;
    @Bind(R.id.bottom_price_cutline)
    View bottomPriceCutline;
    @Bind(R.id.iv_red_packet_share)
    ImageView ivRedPacketShare;
    @Bind(R.id.productTotalPay_layout)
    LinearLayout productTotalPayLayout;
    @Bind(R.id.deposit)
    TextView deposit;
    @Bind(R.id.deposit_layout)
    LinearLayout depositLayout;
    @Bind(R.id.retainage)
    TextView retainage;
    @Bind(R.id.retainage_layout)
    LinearLayout retainageLayout;
    @Bind(R.id.tariff_total_layout)
    LinearLayout tariffTotalLayout;
    @Bind(R.id.orderPmtTotal_layout)
    LinearLayout orderPmtTotalLayout;
    @Bind(R.id.payPmtTotal_layout)
    LinearLayout payPmtTotalLayout;
    @Bind(R.id.main_layout)
    LinearLayout mainLayout;

    /**
     * 交易反馈信息
     */
    PayResultEntity payResultEntity;

    static final int APPLY_PERMISSION = 123;//申请读取手机状态权限的请求码

    private OrderTrackAdapter trackAdapter;

    @Bind(R.id.iv_qr_flag)
    ImageView iv_qr_flag;

    /**
     * Cancel-reason picker; it reports the chosen reason through handler as message MSG_REASON.
     */
    private CancelReasonPickerView pickerView;

    private BroadcastReceiver receiver;

    /**
     * Layout the bound fields are looked up in; every id used in OrderDetailActivity$$ViewBinder
     * must exist in it or binding throws.
     */
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_order_detail;
    }

    @Override
    protected int getToolbarTitleId()
    {
        return R.string.order_detail_title;
    }

    /**
     * Gives the presenter this activity as view and mModel as model, so its results come back
     * through the OrderListContract.View callbacks below.
     */
    @Override
    public void initPresenter()
    {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView()
    {
        // Both ids default to 0 when the Intent lacks them; a shopId of 0 makes getData leave
        // shopId out of the request.
        orderId = getIntent().getLongExtra("orderId", 0L);
        shopId = getIntent().getLongExtra("shopId", 0L);
        // getOrderDetailSuccess writes to trackAdapter and orderDetailItemAdapter, so its result
        // must not be delivered before the adapter setup below has run.
        getData();
        //设置顾客订单跟踪信息适配器
        trackAdapter = new OrderTrackAdapter(this);
        orderTrackList.setLayoutManager(new LinearLayoutManager(this));
        orderTrackList.setAdapter(trackAdapter);
        //设置顾客订单产品信息
        orderDetailItemAdapter = new OrderDetailItemAdapter(this);
        orderItemList.setLayoutManager(new LinearLayoutManager(this));
        orderItemList.setAdapter(orderDetailItemAdapter);

        // These four strings are the picker's choices. The picker reports a choice through
        // handler, and the String in msg.obj becomes the cancelReason sent by cancelOrder.
        ArrayList<String> reasons = new ArrayList<>();
        reasons.add("太贵了！");
        reasons.add("重复下单了！");
        reasons.add("收货地址填错了！");
        reasons.add("其他原因");
        pickerView = new CancelReasonPickerView(this, reasons, handler);
    }

    /***
     * 获取订单详情
     */
    private void getData()
    {
        // latitude and longitude go out with their current field values. shopId is added only when
        // it is nonzero, so an Intent without it yields a request carrying only the coordinates
        // and orderId.
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("Latitude", latitude);//纬度
        paramJson.addProperty("Longitude", longitude);//经度
        paramJson.addProperty("orderId", orderId);//订单id
        if (shopId != 0)
        {
            paramJson.addProperty("shopId", shopId);//门店id
        }
        String method = "zalnovex.mobile.global.trade.order.info.get";
        mPresenter.getOrderDetail(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }


    @Override
    public void getOrderListSuccess(OrderListEntity orderListEntity)
    {

    }

    @Override
    public void confirmOrderSuccess(OrderDetailEntity orderDetailEntity)
    {
        // Reloads the detail so the status and buttons reflect the confirmed receipt, and sets
        // RESULT_OK for the caller. If the confirmation came from the after-sale dialog,
        // isActionConfir is false and the user continues to the after-sale form with isDelivery
        // true.
        getData();
        setResult(RESULT_OK);
        if (!isActionConfir)
            gotoAfterSalesSaveActivity(true, orderId, isOrderTakeOut);
    }

    @Override
    public void cancelOrderSuccess(OrderDetailEntity orderDetailEntity)
    {
        // Same reload and RESULT_OK as after confirming; the screen stays open and shows the
        // cancelled status.
        getData();
        setResult(RESULT_OK);
    }

    @Override
    public void addToCartSuccess(OrderDetailEntity orderDetailEntity)
    {
        // Posts MsgAddOrUpdateCart on the default EventBus before opening the cart, so subscribers
        // can refresh their cart data.
        EventBus.getDefault().post(new MsgAddOrUpdateCart());
        startActivity(MyShoppingCartActivity.class);
    }

    @Override
    public void deleteOrderSuccess(OrderDetailEntity orderDetailEntity)
    {
        // Unlike the other success callbacks this does not call getData; it reports RESULT_OK and
        // closes the screen.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Button, countdown and tips state derived from the last loaded order by
     * OrderStatus.getOrderStatus. It stays null until the first detail arrives, which is why the
     * pay tap checks it; requestPermissionSuccess reads currentPayMoney from it.
     */
    OrderStateInfoModel model = null;
    /**
     * True when the loaded order's bizType is 7. It is passed to the after-sale screen, and
     * confirmOrderSuccess also forwards it there.
     */
    boolean isOrderTakeOut = false;//是否是自提订单

    /***
     * 获取订单详情成功的回调
     *
     * @param orderDetailEntity
     */
    @Override
    public void getOrderDetailSuccess(OrderDetailEntity orderDetailEntity)
    {
        // A null result leaves every view as it was. Otherwise the entity is stored for later taps
        // and each section is set again in full, because getData runs again after confirm and
        // cancel and the same views are refilled.
        if (orderDetailEntity != null)
        {
            orderParentId = orderDetailEntity.orderParentId;
            mOrderDetailEntity = orderDetailEntity;
            // bizType 7 marks a self-pickup order; values 6 and 2 change the payment summary
            // further down.
            isOrderTakeOut = orderDetailEntity.bizType == 7;
            model = OrderStatus.getOrderStatus(orderDetailEntity);

            // 设置订单图片
            initViewStatus(orderDetailEntity.viewStatus);
            //订单配送信息
            copyTrachNumber.setText(orderDetailEntity.shipTime);
            //订单编号
            orderNumber.setText("订单号：" + orderDetailEntity.orderId);

            //订单状态
            orderStatus.setText(orderDetailEntity.statusName);

            // With taxContent "X" and taxTitle "Y" the text shows "X" and "Y" on two lines. With
            // no taxContent only "Y" is shown, and with no taxTitle "不开发票" replaces both.
            if (!Utils.isNull(orderDetailEntity.taxTitle))
            {
                String taxContentStr = orderDetailEntity.taxContent + "\n" + orderDetailEntity.taxTitle;
                if (Utils.isNull(orderDetailEntity.taxContent))
                {
                    taxContentStr = orderDetailEntity.taxTitle;
                }
                taxText.setText(taxContentStr);
            } else
            {
                taxText.setText("不开发票");
            }

            //订单追踪
            trackAdapter.setData(orderDetailEntity.tracks);
            trackAdapter.notifyDataSetChanged();

            // selfId 0 means store delivery and any other value means pickup; the same test
            // selects the address block further down.
            if (orderDetailEntity.selfId == 0)
            {
                logisticsStatus.setText("配送时间");
            } else
            {
                logisticsStatus.setText("自提时间");
            }

            // The contact button is hidden only when both numbers are missing; otherwise phoneList
            // is rebuilt from scratch.
            if (Utils.isNull(orderDetailEntity.shopPhone) && Utils.isNull(orderDetailEntity.shopModile))
            {
                contactMerchantBtn.setVisibility(View.GONE);
            } else
            {
                phoneList = new ArrayList<>();
                if (mOrderDetailEntity.shopPhone != null && mOrderDetailEntity.shopPhone.length() > 0)
                {
                    phoneList.add(mOrderDetailEntity.shopPhone);
                }
                if (mOrderDetailEntity.shopModile != null && mOrderDetailEntity.shopModile.length() > 0)
                {
                    phoneList.add(mOrderDetailEntity.shopModile);
                }
                contactMerchantBtn.setVisibility(View.VISIBLE);
            }

            //门店名称
            shopName.setText(orderDetailEntity.shopName);

            // The countdown follows model. For a half-paid deposit order, the bizType 6 branch
            // below can replace it with a date range, because that branch runs later.
            if (model.isCountdown)
            {
                orderStatusTime.setVisibility(View.VISIBLE);
                orderStatusTime.setTimes(model.countDownTime);
            } else
            {
                orderStatusTime.setVisibility(View.GONE);
            }


            //按钮状态  btnWaitPay     btnActionConfir     btnAfterSale     btnAgainBuy     btnCancel     btnDelete

            btnWaitPay.setVisibility(View.GONE);
            btnAgainBuy.setVisibility(View.GONE);
            btnActionConfir.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnAfterSale.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);

            // All six buttons were set GONE just above, so a reload never leaves a button from the
            // previous status visible. Each action in model.allBtnsActionArray then shows its own
            // button again.
            if (model.allBtnsActionArray != null && model.allBtnsActionArray.size() > 0)
            {
                // ORDER_ACTION_PAY wins over ORDER_ACTION_NO_TAP: with PAY the button is live and
                // red, while NO_TAP shows it grey and disabled so taps are not delivered. Both
                // read the caption from allBtnsTitleArray.get(0), so that list must have an entry
                // whenever either action is present.
                if (model.allBtnsActionArray.contains(OrderStatus.OrderActionType.ORDER_ACTION_PAY))
                {
                    btnWaitPay.setVisibility(View.VISIBLE);
                    btnWaitPay.setText(model.allBtnsTitleArray.get(0));
                    btnWaitPay.setEnabled(true);
                    btnWaitPay.setBackgroundResource(R.drawable.bg_f95d5b_round);
                    btnWaitPay.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else if (model.allBtnsActionArray.contains(OrderStatus.OrderActionType.ORDER_ACTION_NO_TAP))
                {
                    btnWaitPay.setVisibility(View.VISIBLE);
                    btnWaitPay.setText(model.allBtnsTitleArray.get(0));
                    btnWaitPay.setEnabled(false);
                    btnWaitPay.setBackgroundResource(R.drawable.bg_color6_round_frame);
                    btnWaitPay.setTextColor(ContextCompat.getColor(this, R.color.color_9));
                }

                if (model.allBtnsActionArray.contains(OrderStatus.OrderActionType.ORDER_ACTION_DELETE))
                {
                    btnDelete.setVisibility(View.VISIBLE);
                }

                if (model.allBtnsActionArray.contains(OrderStatus.OrderActionType.ORDER_ACTION_AGAIN_BUY))
                {
                    btnAgainBuy.setVisibility(View.VISIBLE);
                }

                if (model.allBtnsActionArray.contains(OrderStatus.OrderActionType.ORDER_ACTION_CONFIR))
                {
                    btnActionConfir.setVisibility(View.VISIBLE);
                }

                if (model.allBtnsActionArray.contains(OrderStatus.OrderActionType.ORDER_ACTION_CANCEL))
                {
                    btnCancel.setVisibility(View.VISIBLE);
                }

                if (model.allBtnsActionArray.contains(OrderStatus.OrderActionType.ORDER_ACTION_AFTER_SALE))
                {
                    btnAfterSale.setVisibility(View.VISIBLE);

                }
            }


            //收货地址
            deliveryAddress.setText(orderDetailEntity.shipAddr);

            // A delivery order hides the pickup code and the distance; a pickup order shows them
            // and fills them in.
            if (orderDetailEntity.selfId == 0)
            {//配送
                deliverySign.setText("门店配送");
                // The name shown is realName when present, else shipName, followed by four spaces
                // and shipMobile.
                deliveryPersonInfo.setText(Utils.isNull(orderDetailEntity.realName) ? orderDetailEntity.shipName + "    " + orderDetailEntity.shipMobile : orderDetailEntity.realName + "    " + orderDetailEntity.shipMobile);
                ztmCodeStr.setVisibility(View.GONE);
                disStr.setVisibility(View.GONE);
            } else
            {
                ztmCodeStr.setVisibility(View.VISIBLE);
                disStr.setVisibility(View.VISIBLE);
                deliverySign.setText("到店自提");
                deliveryPersonInfo.setText(Utils.isNull(orderDetailEntity.realName) ? orderDetailEntity.shipName + "    " + orderDetailEntity.shipMobile : orderDetailEntity.realName + "    " + orderDetailEntity.shipMobile);
                // ztmCode is kept in the field for the QR dialog. "暂无" remains when the order has
                // no code, and the QR button is made visible only when a code exists.
                ztmCode = "暂无";
                if (!Utils.isNull(orderDetailEntity.ztmCode))
                {
                    ztmCode = orderDetailEntity.ztmCode;
                    iv_qr_flag.setVisibility(View.VISIBLE);
                }
                ztmCodeStr.setText("自提码    " + ztmCode);
                // dis is cast to float before dividing, so 1500 gives 1.5 and is shown as "|
                // 1.5km", and 12345 gives 12.345, which formats to one decimal as "12.3". Without
                // the cast, integer division would turn 1500 into 1. A zero or negative distance
                // hides the label instead.
                if (orderDetailEntity.dis > 0)
                {
                    DecimalFormat df = new DecimalFormat("0.0");
                    disStr.setText("|  " + df.format((float) orderDetailEntity.dis / 1000) + "km");
                } else
                {
                    disStr.setVisibility(View.GONE);
                }
            }

            orderDetailItemAdapter.setDataList(orderDetailEntity.orderItemsList);
            orderDetailItemAdapter.setEntity(orderDetailEntity);
            orderDetailItemAdapter.notifyDataSetChanged();
            //支付方式
            if (!Utils.isEmpty(orderDetailEntity.paymentName))
            {
                paymentType.setText(orderDetailEntity.paymentName);
            } else
            {
                paymentType.setText("无");
            }

            // For bizType 6 the promotion rows give way to deposit and balance rows.
            // reservePayAmount and surplusPayAmount are read from orderPresell, which must be
            // present for these orders.
            if (orderDetailEntity.bizType == 6) // 预约定金
            {
                orderPmtTotalLayout.setVisibility(View.GONE);
                payPmtTotalLayout.setVisibility(View.GONE);
                orderPmtLayout.setVisibility(View.GONE);

                retainageLayout.setVisibility(View.VISIBLE);
                depositLayout.setVisibility(View.VISIBLE);

                // The suffix follows the payment stage. wait_pay marks the deposit as pending and
                // the balance as not started, half_paid marks the balance as pending, and any
                // other status shows the plain amounts.
                if ("wait_pay".equals(orderDetailEntity.viewStatus))
                {
                    deposit.setText("¥" + FormatUtil.changeF2Y(orderDetailEntity.orderPresell.reservePayAmount) + "  (待付款)");
                    retainage.setText("¥" + FormatUtil.changeF2Y(orderDetailEntity.orderPresell.surplusPayAmount) + "  (未开始)");
                } else if ("half_paid".equals(orderDetailEntity.viewStatus))
                {
                    // While the balance cannot be paid yet, the status time line shows the window
                    // from payFristTime to payEndTime instead of a countdown.
                    if (!orderDetailEntity.isAllowPayLatMoney)
                    {
                        orderStatusTime.setVisibility(View.VISIBLE);
                        orderStatusTime.setText("(" + DateUtils.getDateFromUnixtimeFullChinese(orderDetailEntity.orderPresell.payFristTime) + "-" + DateUtils.getDateFromUnixtimeFullChinese(orderDetailEntity.orderPresell.payEndTime) + ")");
                    }
                    deposit.setText("¥" + FormatUtil.changeF2Y(orderDetailEntity.orderPresell.reservePayAmount));
                    retainage.setText("¥" + FormatUtil.changeF2Y(orderDetailEntity.orderPresell.surplusPayAmount) + "  (待付款)");
                } else
                {
                    deposit.setText("¥" + FormatUtil.changeF2Y(orderDetailEntity.orderPresell.reservePayAmount));
                    retainage.setText("¥" + FormatUtil.changeF2Y(orderDetailEntity.orderPresell.surplusPayAmount));
                }
            } else if (orderDetailEntity.bizType == 2)
            {
                // bizType 2 hides the promotion totals and the deposit rows alike.
                orderPmtTotalLayout.setVisibility(View.GONE);
                payPmtTotalLayout.setVisibility(View.GONE);
                orderPmtLayout.setVisibility(View.GONE);
                retainageLayout.setVisibility(View.GONE);
                depositLayout.setVisibility(View.GONE);
            } else
            {
                // Every other bizType shows the promotion total and the deduction total and hides
                // the deposit rows.
                orderPmtTotalLayout.setVisibility(View.VISIBLE);
                payPmtTotalLayout.setVisibility(View.VISIBLE);
                orderPmtLayout.setVisibility(View.VISIBLE);
                retainageLayout.setVisibility(View.GONE);
                depositLayout.setVisibility(View.GONE);

                orderPmtTotal.setText("¥" + FormatUtil.changeF2Y(orderDetailEntity.orderPromotionAmount));
                payPmtTotal.setText("¥" + FormatUtil.changeF2Y(orderDetailEntity.totalDeductAmount));
            }

            // isRight is reset before the promotion lines are rebuilt, so an overflow from an
            // earlier load does not force left alignment.
            isRight = true;
            //优惠信息
            if (orderDetailEntity.orderPmtList == null || orderDetailEntity.orderPmtList.size() == 0)
            {
                // An empty or missing promotion list hides orderPmtLayout even if the bizType
                // branch above showed it. A non-empty list shows it again, and this applies to
                // bizType 6 and 2 as well.
                orderPmtInfo.setText("");
                orderPmtItemLayout.setVisibility(View.GONE);
                orderPmtLayout.setVisibility(View.GONE);
            } else if (orderDetailEntity.orderPmtList != null && orderDetailEntity.orderPmtList.size() != 0)
            {
                orderPmtLayout.setVisibility(View.VISIBLE);
                orderPmtItemLayout.setVisibility(View.VISIBLE);
                // Old promotion lines are removed first; otherwise each reload would append
                // another copy.
                orderPmtItemLayout.removeAllViews();
                final int size = orderDetailEntity.orderPmtList.size();
                for (int i = 0; i < size; i++)
                {
                    final TextView textView = new TextView(this);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView.setTextColor(getResources().getColor(R.color.color_6));
                    textView.setText(orderDetailEntity.orderPmtList.get(i).ad.trim());
                    textView.setGravity(Gravity.RIGHT);
                    orderPmtItemLayout.addView(textView);
                    // The paint comes from the TextView itself, so the width check in the listener
                    // uses the same font and size the view draws with.
                    final Paint paint = textView.getPaint();
                    // 任一条优惠文字放不下时，全部改为左对齐
                    textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
                    {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                   int oldLeft, int oldTop, int oldRight, int oldBottom)
                        {
                            int textWidth = textView.getWidth();

                            int strWidth = (int) paint.measureText(textView.getText().toString());
                            if (textWidth < strWidth)
                                isRight = false;

                            if (!isRight)
                            {
                                for (int j = 0; j < orderPmtItemLayout.getChildCount(); j++)
                                {
                                    ((TextView) orderPmtItemLayout.getChildAt(j)).setGravity(Gravity.LEFT);
                                }
                            }
                        }
                    });
                }
            }
            // Each amount is formatted by FormatUtil.changeF2Y behind a "¥" sign.
            // totalProductAmount and expressFee each appear twice, once in the price list and once
            // in the bottom summary.
            productTotalPay.setText("¥" + FormatUtil.changeF2Y(orderDetailEntity.totalProductAmount));
            tariffTotal.setText("¥" + FormatUtil.changeF2Y(orderDetailEntity.expressFee));
            productTotal.setText("商品合计：¥" + FormatUtil.changeF2Y(orderDetailEntity.totalProductAmount));
            tariff.setText("运费：¥" + FormatUtil.changeF2Y(orderDetailEntity.expressFee));
            payTotal.setText("¥" + FormatUtil.changeF2Y(orderDetailEntity.totalRealPrice));

            // Runs on every load, so the share icon and its click target follow the current order.
            setRedPacketData(orderDetailEntity.globalRedPacket);
        }
    }

    /**
     * Shared by all promotion line listeners; once one line overflows it stays false until the
     * next detail load resets it.
     */
    private boolean isRight = true;


    /**
     * True by default and after the confirm button is tapped. It is false only after "是" in the
     * after-sale dialog, which makes confirmOrderSuccess continue to the after-sale form.
     */
    boolean isActionConfir = true;

    @Override
    public void getOrderTrackInfoSuccess(OrderTrackInfoEntity orderTrackInfoEntity)
    {

    }

    int payment = 0;

    @Override
    public void paySuccess(PayResultEntity payResultEntity)
    {
        // Keeps the prepared payment for requestPermissionSuccess, which needs its siebelId and
        // order numbers; the payment call waits until READ_PHONE_STATE is granted.
        this.payResultEntity = payResultEntity;

        stopProgressDialog();
        //申请权限
        applyPermission();
    }


    @PermissionSuccess(requestCode = APPLY_PERMISSION)
    public void requestPermissionSuccess()
    {
        // Runs when the permission request with code APPLY_PERMISSION is granted. That permission
        // is what lets Utils.getIMEI read the device id placed in BankParams. The amount is
        // model.currentPayMoney cast to long, and the result returns to payComplete because this
        // activity is passed as the BBGPayInterface. paySuccess must already have stored
        // payResultEntity.
        BbgPay.pay(this, new BankParams("云猴精选", (long) model.currentPayMoney, payResultEntity.siebelId, Utils.getIMEI(this), "1", payResultEntity.merchantOrderNo, payResultEntity.preparePayOrderNo, 0, false),
                this);
    }

    @PermissionFail(requestCode = APPLY_PERMISSION)
    public void requestPermissionFailed()
    {
        // On denial only a toast appears; payResultEntity stays set, and tapping pay again
        // restarts the whole flow from pay().
        showShortToast("缺少所需权限，无法进行下一步");
    }


    private void applyPermission()
    {
        // APPLY_PERMISSION ties this request to the two annotated methods above, and the user's
        // answer decides which one runs.
        PermissionGen
                .with(this)
                .addRequestCode(APPLY_PERMISSION)
                .permissions(Manifest.permission.READ_PHONE_STATE)
                .request();
    }


    @Override
    public void showLoading(String msg)
    {

    }

    @Override
    public void stopLoading()
    {

    }

    /**
     * 显示选择对话框
     */
    private void selectImage()
    {
        // A new popup is built on each tap from phoneList; mainLayout serves only as the anchor
        // for showing it at the bottom centre.
        menuWindow = new SelectPopWindow(this, phoneList);
        menuWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //弹窗关闭后恢复系统栏状态
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Replacing the flags with LOW_PROFILE clears the hide-navigation flag set below,
                // so the navigation bar comes back, dimmed, when the popup closes.
                mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        });
        //隐藏导航栏
        mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void showErrorTip(String method, String msg)
    {
        showShortToast(msg);
    }

    /**
     * The ids match the listeners attached in OrderDetailActivity$$ViewBinder; only ids with a
     * case in the switch below have any effect.
     */
    @OnClick(
            {
                    R.id.orderStatus, R.id.second_count, R.id.cancel_tips, R.id.ll_order_status, R.id.orderNumber,
                    R.id.copy_order_number, R.id.contact_merchant_btn, R.id.deliverySign, R.id.deliveryAddress,
                    R.id.divideLine2, R.id.logisticsStatus, R.id.copy_trach_number, R.id.ll_logistics_status,
                    R.id.deliveryInfo, R.id.orderTrackList, R.id.track_arrow, R.id.ll_orderTrackList, R.id.shopName,
                    R.id.orderItemList, R.id.paymentType, R.id.divideLine3, R.id.paymentTypeLayout,
                    R.id.orderPmtHeadName, R.id.orderPmtInfo, R.id.orderPmtItemLayout, R.id.orderPmtLayout,
                    R.id.productTotalPay, R.id.tariff_total, R.id.orderPmtTotal, R.id.payPmtTotal, R.id.payTotal,
                    R.id.sv_order_detail, R.id.btn_wait_pay, R.id.btn_action_confir, R.id.btn_after_sale,
                    R.id.btn_again_buy, R.id.btn_cancel, R.id.btn_delete, R.id.iv_qr_flag

            })
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.contact_merchant_btn://拨打电话
                selectImage();
                break;
            case R.id.copy_order_number://复制订单号
                // The local orderNumber shadows the field, hence this.orderNumber. The copied text
                // is the label as shown, prefix included, for example "订单号：12345", so it is empty
                // only if the detail never loaded.
                String orderNumber = this.orderNumber.getText().toString();
                if (!Utils.isEmpty(orderNumber))
                {
                    Utils.copy(orderNumber, this);
                    showShortToast(R.string.copy_success);
                } else
                {
                    showShortToast("返回数据出错，请稍后尝试");
                }
                break;
            case R.id.iv_qr_flag:
                // ztmCode holds the last loaded pickup code or "暂无"; the dialog's own button only
                // closes it.
                final GenerateBitmapDlg dlg = new GenerateBitmapDlg(this, ztmCode);
                dlg.setOnDlgClickLinster(new GenerateBitmapDlg.OnDlgClickListener()
                {

                    @Override
                    public void onClick(String phone, String code)
                    {
                        dlg.dismiss();
                    }
                });
                dlg.show();
                break;
            // model is null until the detail loads, so a tap before then does nothing; pay()
            // charges the parent order.
            case R.id.btn_wait_pay:
                //待付款,付款
                if (model != null)
                {
                    pay();
                }
                break;
            // Setting the flag true keeps confirmOrderSuccess from moving on to after-sales when
            // the confirmation came from this button.
            case R.id.btn_action_confir:
                //确认收货
                isActionConfir = true;
                confirmOrder("" + orderId);

                break;
            case R.id.btn_after_sale:
                //售后申请
                //添加是否收货了处理
                if ("finish_send_goods".equals(mOrderDetailEntity.viewStatus))
                {
                    // For shipped orders the user is asked first. "否" opens after-sales with
                    // isDelivery false. "是" confirms receipt without the second confirm dialog
                    // and, through isActionConfir false, opens after-sales with isDelivery true
                    // once the confirmation succeeds.
                    ChooseDialog dialog = new ChooseDialog(mContext, "是否收到货了？", R.style.ChooseDialogTheme);
                    dialog.setOkBtnText("是");
                    dialog.setCancelBtnText("否");
                    dialog.setDialogBtnClickListener(new DialogBtnClickListener()
                    {
                        @Override
                        public void onCancel()
                        {
                            gotoAfterSalesSaveActivity(false, orderId, isOrderTakeOut);
                        }

                        @Override
                        public void onOk()
                        {
                            isActionConfir = false;
                            JsonObject paramJson = new JsonObject();
                            paramJson.addProperty("orderId", orderId + "");
                            String method = "zalnovex.mobile.global.trade.order.markship.success";
                            mPresenter.confirmOrder(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
                        }
                    });
                    dialog.show();
                } else
                {
                    //如果是自提订单且订单已完成
                    if (mOrderDetailEntity.bizType == 7)
                    {
                        // A pickup order counts as received only in finish_sign or trade_success;
                        // all other order types pass true.
                        if ("finish_sign".equals(mOrderDetailEntity.viewStatus) || "trade_success".equals(mOrderDetailEntity.viewStatus))
                            gotoAfterSalesSaveActivity(true, orderId, isOrderTakeOut);
                        else
                            gotoAfterSalesSaveActivity(false, orderId, isOrderTakeOut);
                    } else
                    {
                        gotoAfterSalesSaveActivity(true, orderId, isOrderTakeOut);
                    }

                }
                break;
            case R.id.btn_again_buy:
                //重新购买
                addToCart("" + orderId);
                break;
            case R.id.btn_cancel:
                //取消订单

                if (null != model && model.tips != null && model.tips.length() > 0)
                {
                    // A non-empty model.tips blocks cancelling: the tips are shown as a toast and
                    // the reason picker stays closed.
                    showShortToast(model.tips);
                } else
                    pickerView.show();

                break;
            case R.id.btn_delete:
                //删除订单
                deleteOrder("" + orderId);
                break;
        }
    }

    /***
     * 售后申请
     *
     * @param isDelivery
     * @param orderId
     * @param isOrderTakeOut
     */

    private void gotoAfterSalesSaveActivity(boolean isDelivery, long orderId, boolean isOrderTakeOut)
    {
        // Sends the three values under the keys orderId, isDelivery and isOrderTakeOut; isDelivery
        // comes from the caller's choice, not from the field of the same name.
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putBoolean("isDelivery", isDelivery);
        bundle.putBoolean("isOrderTakeOut", isOrderTakeOut);
        startActivity(AfterSalesSaveActivity.class, bundle);
    }

    /***
     * 获取订单跟踪信息
     *
     * @param orderId
     */

    private void getOrderTrackInfo(String orderId)
    {
        // Requests the track info; the presenter answers through getOrderTrackInfoSuccess.
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("orderId", orderId);
        String method = "zalnovex.mobile.global.trade.order.track.get";
        mPresenter.getOrderTrackInfo(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }


    /***
     * 确认收货
     *
     * @param orderId
     */

    private void confirmOrder(final String orderId)
    {
        // The request is sent only after OK. It uses the same markship.success method as the
        // after-sale dialog path, and both end in confirmOrderSuccess.
        ChooseDialog dialog = new ChooseDialog(mContext, "确定收到货了？", R.style.ChooseDialogTheme);
        dialog.setDialogBtnClickListener(new DialogBtnClickListener()
        {
            @Override
            public void onCancel()
            {

            }

            @Override
            public void onOk()
            {
                JsonObject paramJson = new JsonObject();
                paramJson.addProperty("orderId", orderId);
                String method = "zalnovex.mobile.global.trade.order.markship.success";
                mPresenter.confirmOrder(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
            }
        });
        dialog.show();
    }

    /***
     * 重新购买
     *
     * @param orderId
     */

    private void addToCart(String orderId)
    {
        // Sent without a confirmation dialog; on success addToCartSuccess posts the cart event and
        // opens the cart.
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("orderId", orderId);
        String method = "zalnovex.mobile.global.trade.cart.order.add.new";
        mPresenter.addToCart(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    /***
     * 取消订单
     *
     * @param reason
     */

    private void cancelOrder(final String reason)
    {
        // Both reason and orderId are read when OK is tapped; orderId here is the activity's long
        // field, since this method takes only the reason.
        ChooseDialog dialog = new ChooseDialog(mContext, "确定取消订单？", R.style.ChooseDialogTheme);
        dialog.setDialogBtnClickListener(new DialogBtnClickListener()
        {
            @Override
            public void onCancel()
            {

            }

            @Override
            public void onOk()
            {
                JsonObject paramJson = new JsonObject();
                paramJson.addProperty("orderId", orderId);
                paramJson.addProperty("cancelReason", reason);
                String method = "zalnovex.mobile.global.trade.order.cancel";
                mPresenter.cancelOrder(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
            }
        });
        dialog.show();
    }

    /***
     * 删除订单
     *
     * @param orderId
     */
    private void deleteOrder(final String orderId)
    {
        // The order id travels as a String; after OK, deleteOrderSuccess closes the screen.
        ChooseDialog mChooseDialog = new ChooseDialog(mContext, "确定删除订单？", R.style.ChooseDialogTheme);
        mChooseDialog.setDialogBtnClickListener(new DialogBtnClickListener()
        {
            @Override
            public void onCancel()
            {

            }

            @Override
            public void onOk()
            {
                JsonObject paramJson = new JsonObject();
                paramJson.addProperty("orderId", orderId);
                String method = "zalnovex.mobile.global.trade.order.delete";
                mPresenter.deleteOrder(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
            }
        });
        mChooseDialog.show();
    }

    private void initViewStatus(String viewStatus)
    {
        // Maps viewStatus to a status image. Several statuses share one image: wait_pay and
        // half_paid, ship_success and trade_success, canceling and reject_sign. An unknown or null
        // status leaves imgId at 0, so the previously loaded image stays.
        int imgId = 0;
        if ("wait_pay".equals(viewStatus))
        {
            imgId = R.drawable.order_wait_pay;
        } else if ("half_paid".equals(viewStatus))
        {
            imgId = R.drawable.order_wait_pay;
        } else if ("paid".equals(viewStatus))
        {
            imgId = R.drawable.order_paid;
        } else if ("finish_send_goods".equals(viewStatus))
        {
            imgId = R.drawable.order_sending;
        } else if ("finish_sign".equals(viewStatus))
        {
            imgId = R.drawable.order_finish_sign;
        } else if ("ship_success".equals(viewStatus))
        {
            imgId = R.drawable.order_success;
        } else if ("trade_success".equals(viewStatus))
        {
            imgId = R.drawable.order_success;
        } else if ("wait_self_take".equals(viewStatus))
        {
            imgId = R.drawable.order_wait_take;
        } else if ("canceling".equals(viewStatus))
        {
            imgId = R.drawable.order_canceling;
        } else if ("canceled".equals(viewStatus))
        {
            imgId = R.drawable.order_canceled;
        } else if ("reject_sign".equals(viewStatus))
        {
            imgId = R.drawable.order_canceling;
        } else if ("trade_failed".equals(viewStatus))
        {
            imgId = R.drawable.order_deal_fail;
        } else if ("ship_failed".equals(viewStatus))
        {
            imgId = R.drawable.order_send_fail;
        }
        if (imgId != 0)
        {
            Glide.with(mContext).load(imgId).into(viewStatusImg);
        }
    }

    String ztmCode = "";

    void pay()
    {
        // Charges by orderParentId, so the whole parent order is paid; the presenter hands the
        // prepared payment to paySuccess.
        String method = "zalnovex.mobile.global.trade.merge.payV2.0";
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("orderId", orderParentId);
        mPresenter.pay(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    void toResult()
    {
        // Opens the result screen for the parent order and closes this one.
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("orderId", orderParentId);
        startActivity(intent);
        finish();
    }

    /**
     * Receives the reason chosen in the cancel picker; only what MSG_REASON is used for is handled.
     */
    public Handler handler = new Handler()
    {
        // The handler is created when the activity's fields are initialised, so it runs on that
        // thread's looper. Only CancelReasonPickerView.MSG_REASON does anything, and its msg.obj
        // must be the String reason.
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case CancelReasonPickerView.MSG_REASON://选中取消原因
                    cancelOrder((String) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    private void gotoWebActivity(String titile, String url)
    {

        // Passes the title and URL to WebActivity under the keys WEBACTIVITY_TITLE and URL.
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("WEBACTIVITY_TITLE", titile);
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    private void setRedPacketData(final OrderDetailEntity.GlobalRedPacket globalRedPacket)
    {
        // A missing packet or shareUrl hides the icon and removes its listener, so a reload for an
        // order without a packet drops the previous order's link.
        if (Utils.isNull(globalRedPacket) || Utils.isNull(globalRedPacket.shareUrl))
        {
            ivRedPacketShare.setVisibility(View.GONE);
            ivRedPacketShare.setOnClickListener(null);
        } else
        {
            ivRedPacketShare.setVisibility(View.VISIBLE);
            ivRedPacketShare.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // The final parameter lets the listener open the packet captured at this load,
                    // even after a later load.
                    gotoWebActivity(globalRedPacket.shareTitle, globalRedPacket.shareUrl);
                }
            });
        }
    }

    @Override
    public void payComplete(ResultParams resultParams, String msg)
    {
        // Any result other than PAY_RESULT_CANCEL opens PayResultActivity with the payment SDK's
        // payOrderNo, whether the payment succeeded or failed. A cancel leaves the user here with
        // no message, and unlike toResult this screen is not finished.
        if (resultParams.payResult != PayResult.PAY_RESULT_CANCEL)
        {
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("orderId", resultParams.payOrderNo);
            startActivity(intent);
        }

    }

}
