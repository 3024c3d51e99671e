/*
 * Shows one order's detail screen. On creation it builds the views and requests the order using
 * the orderId and shopId extras, and onProcessData routes each network reply by its ACTION_ code
 * to a success or failure handler. A successful detail reply fills the status, address, price and
 * invoice views and sets the labels of the two bottom buttons from viewStatus; only after that is
 * the logistics track requested. The button labels are the state that onClick reads to choose
 * between paying, confirming receipt, cancelling, deleting or buying again. A Handler message loop
 * drives the unpaid-order countdown until the deadline passes and the detail is reloaded.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.app.utils.AppLog;
import com.seldevan.app.utils.UIUtil;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.PersonalManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.order.OrderDetailBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.order.OrderTrackInfoBean;
import com.zalnovex.yhfreshmarket.manager.presenter.OrderDetailPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.OrderPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.cart.CartActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhfreshmarket.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter.OrderTrackAdapter;
import com.zalnovex.yhfreshmarket.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhfreshmarket.ui.widget.orderStatus.OrderStatusView;
import com.zalnovex.yhfreshmarket.ui.widget.scroll.ListViewForSrcollView;
import com.zalnovex.yhfreshmarket.ui.widget.wheel.CancelReasonPickerView;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.DateUtils;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.TimeZone;

public class OrderDetailActivity extends BaseSwipeDismissActivity implements View.OnClickListener {

    /**
     * Request codes passed to connection and switched on in onProcessData; they must stay distinct
     * so that each reply reaches the handler for the request that produced it.
     */
    private static final int ACTION_ORDER_DETAIL = 0;
    private static final int ACTION_ORDER_TRACK = 1;
    private static final int ACTION_CONFIRM_ORDER = 2;
    private static final int ACTION_CANCE_ORDER = 3;
    private static final int ACTION_ADDTOCART_ORDER = 4;
    private static final int ACTION_DELETEORDER = 5;

    private OrderStatusView orderStatus;
    private TextView orderNumber;
    private TextView orderDate;
    private TextView deliveryAddress;
    private TextView deliveryPerson;
    private TextView deliveryPhone;
    private TextView deliveryInfo;
    private TextView shopName;
    private TextView paymentType;
    private TextView orderPmtInfo;
    private TextView productTotalPay;
    private TextView expressFee;
    private TextView orderPmtTotal;
    private TextView payPmtTotal;
    private TextView payTotal;
    private TextView btnTrachNumber;
    private TextView orderSecondCount;
    private RelativeLayout rlBill;
    private TextView tvBillTitle;
    private TextView tvBillContent;
    private Button buttonUp;
    private Button buttonDown;
    private ListViewForSrcollView listView;
    private ListViewForSrcollView trackListView;
    private OrderDetailItemAdapter adapter;
    private OrderTrackAdapter trackAdapter;
    /**
     * Rows for the item list. getOrderDetailSuccess swaps in the reply's orderItems list, and the
     * adapter and the item-click listener read this field directly, so they see the new list
     * without a copy.
     */
    private ArrayList<OrderDetailBean.OrderItems> dataList = new ArrayList<>();
    /**
     * Initial list handed to OrderTrackAdapter; later track data reaches the adapter through
     * setData instead of this list.
     */
    private ArrayList<OrderTrackInfoBean.TrackInfo> trackInfoData = new ArrayList<>();
    /**
     * Last detail reply that passed the null checks in getOrderDetailSuccess; the countdown and
     * the pay button read it, so it is null until such a reply arrives.
     */
    private OrderDetailBean orderDetailBean;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private String orderId;
    /**
     * Taken from waybillId on each detail reply, and copied to the clipboard by a
     * copy_trach_number click when it is not empty.
     */
    private String trachNum;
    /**
     * Message code for the once-per-second countdown tick; it differs from 10001, whose String
     * payload the handler sends as a cancel reason.
     */
    private static final int TIME_COUNT = 10101;
    private int QR_WIDTH = 320;
    private int QR_HEIGHT = 280;
    private CancelReasonPickerView pickerView;
    private View mStretchOutIn;
    private ScrollView scrollView;
    private RelativeLayout mLLOrderTrackList;

    /**
     * Opens ProductDetailActivity for a tapped item, passing its productId as a string under
     * key_product_id; a tap beyond dataList's size or on an item without a productId does nothing.
     */
    private AdapterView.OnItemClickListener listViewItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(OrderDetailActivity.this, ProductDetailActivity.class);
            if (null != dataList && position < dataList.size() && !Utils.isNull(dataList.get(position).productId)) {
                intent.putExtra("key_product_id", "" + dataList.get(position).productId);
                startActivity(intent);
            }
        }
    };

    /**
     * Serves two messages: the countdown tick, and 10001, the message that triggers cancelOrder.
     * This handler is also handed to the reason picker built in initView.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case TIME_COUNT:
                    // Remaining time before automatic cancellation, computed from the creation
                    // time, the timeout and the reply's timestamp. A negative value means the
                    // deadline has passed, so the detail is reloaded instead of shown, and no
                    // further tick is queued on that path.
                    long orderOutOffTime = DateUtils.transferCountDown(orderDetailBean.data.orderCreateTime,
                            orderDetailBean.data.orderCancelTimeout, orderDetailBean.getTimeStamp());
                    if (orderOutOffTime < 0) {
                        getOrderDetail();
                    } else {
                        // The process-wide default zone is GMT+0 while the remaining time is
                        // formatted as HH:mm:ss, and is then set to GMT+8.
                        TimeZone tz = TimeZone.getTimeZone("GMT+0");
                        TimeZone.setDefault(tz);
                        orderSecondCount.setText(DateUtils.transferLongToDate("HH:mm:ss", orderOutOffTime) + "后自动取消");
                        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
                        // Queues the next tick one second later; onDestroy clears any tick still
                        // pending.
                        handler.sendEmptyMessageDelayed(TIME_COUNT, 1000);
                    }
                    break;
                case 10001:
                    // The payload is cast to String and becomes cancelReason in the cancel
                    // request; any other payload type throws ClassCastException here.
                    String s = (String) msg.obj;
                    cancelOrder(s);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContentView();
        initView();
    }

    public void initContentView() {
        setContentView(R.layout.activity_order_detail);
        // A missing extra yields "0". The request methods below read the intent extra again rather
        // than this string.
        orderId = getIntent().getLongExtra("orderId", 0) + "";
    }

    /**
     * 初始化布局
     */
    public void initView() {
        setTopBarBackgroundColor(getResources().getColor(R.color.white));

        setTopBarLeftButton(R.drawable.titile_bar_left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        setTopBarTitle("订单详情", getResources().getColor(R.color.black_333));
        // Customer service entry. The price string is built only once a detail reply has been
        // stored; before that, null is passed.
        setTopBarRightButton("联系客服", getResources().getColor(R.color.black_333), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isEmpty(orderId)) {
                    Utils.startSobot(OrderDetailActivity.this, orderDetailBean == null ? null : "[{key:totalRealPrice, value:" + orderDetailBean.data.totalRealPrice + "}]", "订单详情");
                }
            }
        });

        mLLOrderTrackList = (RelativeLayout) findViewById(R.id.ll_orderTrackList);
        scrollView = (ScrollView) findViewById(R.id.sv_order_detail);

        listView = (ListViewForSrcollView) findViewById(R.id.orderItemList);
        trackListView = (ListViewForSrcollView) findViewById(R.id.orderTrackList);
        // Reasons offered by the cancel picker, which is also given the handler whose message
        // 10001 triggers cancelOrder.
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("太贵了！");
        arrayList.add("重复下单了！");
        arrayList.add("收货地址填错了！");
        arrayList.add("其他原因");
        pickerView = new CancelReasonPickerView(this, arrayList, handler);
        adapter = new OrderDetailItemAdapter();
        trackAdapter = new OrderTrackAdapter(this, trackInfoData);
        listView.setAdapter(adapter);
        trackListView.setAdapter(trackAdapter);
        listView.setOnItemClickListener(listViewItemListener);
        orderStatus = (OrderStatusView) findViewById(R.id.orderStatus);
        orderNumber = (TextView) findViewById(R.id.orderNumber);
        orderDate = (TextView) findViewById(R.id.orderDate);
        deliveryAddress = (TextView) findViewById(R.id.deliveryAddress);
        deliveryPerson = (TextView) findViewById(R.id.deliveryPerson);
        deliveryPhone = (TextView) findViewById(R.id.deliveryPhone);
        deliveryInfo = (TextView) findViewById(R.id.deliveryInfo);
        shopName = (TextView) findViewById(R.id.shopName);
        paymentType = (TextView) findViewById(R.id.paymentType);
        orderPmtInfo = (TextView) findViewById(R.id.orderPmtInfo);
        productTotalPay = (TextView) findViewById(R.id.productTotalPay);
        expressFee = (TextView) findViewById(R.id.expressFee);
        orderPmtTotal = (TextView) findViewById(R.id.orderPmtTotal);
        payPmtTotal = (TextView) findViewById(R.id.payPmtTotal);
        payTotal = (TextView) findViewById(R.id.payTotal);
        buttonUp = (Button) findViewById(R.id.btnBottomUp);
        UIUtil.addViewTouchScaleEffect(buttonUp);
        buttonDown = (Button) findViewById(R.id.btnBottomDown);
        UIUtil.addViewTouchScaleEffect(buttonDown);

        btnTrachNumber = (TextView) findViewById(R.id.copy_trach_number);
        orderSecondCount = (TextView) findViewById(R.id.second_count);

        rlBill = (RelativeLayout) findViewById(R.id.rl_order_bill);
        tvBillTitle = (TextView) findViewById(R.id.tv_bill_name);
        tvBillContent = (TextView) findViewById(R.id.tv_bill_content);

        btnTrachNumber.setOnClickListener(this);
        buttonUp.setOnClickListener(this);
        buttonDown.setOnClickListener(this);

        // First detail request. Later ones come from the countdown, the retry button, or a
        // successful confirm or cancel.
        getOrderDetail();
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        JsonObject js = new JsonObject();
        // Both ids default to 0 when their extras are absent. showLoadViewAnimation is matched by
        // hideLoadViewAnimation in both detail reply handlers.
        js.addProperty("orderId", getIntent().getLongExtra("orderId", 0));
        js.addProperty("shopId", getIntent().getLongExtra("shopId", 0));
        showLoadViewAnimation(R.string.view_loading);
        connection(ACTION_ORDER_DETAIL, OrderDetailPresenter.getOrderDetailNetTask(js.toString()));
    }

    /**
     * 获取订单物流信息
     */
    private void getOrderTrackInfo() {
        JsonObject js = new JsonObject();
        js.addProperty("orderId", getIntent().getLongExtra("orderId", 0));
        connection(ACTION_ORDER_TRACK, OrderDetailPresenter.getOrderTrackInfoNetTask(js.toString()));
    }

    /**
     * 确认收货
     */
    private void confirmOrder() {
        JsonObject js = new JsonObject();
        js.addProperty("orderId", getIntent().getLongExtra("orderId", 0));
        connection(ACTION_CONFIRM_ORDER, OrderDetailPresenter.getConfirmOrderNetTask(js.toString()));
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String reason) {
        JsonObject js = new JsonObject();
        js.addProperty("orderId", getIntent().getLongExtra("orderId", 0));
        // reason is the String delivered through handler message 10001.
        js.addProperty("cancelReason", reason);
        connection(ACTION_CANCE_ORDER, OrderDetailPresenter.getCancelOrderNetTask(js.toString()));
    }

    /**
     * 再次购买，将订单商品加入购物车
     */
    private void addToCart() {
        JsonObject js = new JsonObject();
        js.addProperty("orderId", getIntent().getLongExtra("orderId", 0));
        connection(ACTION_ADDTOCART_ORDER, OrderDetailPresenter.getAddToCartNetTask(js.toString()));
    }

    /**
     * 处理数据获取订单详情
     */
    public void getOrderDetailSuccess(OrderDetailBean orderDetailBean) {
        try {
            hideLoadViewAnimation();
            // A reply without data or items shows the empty view but still requests the track, and
            // leaves the stored bean and the buttons unchanged.
            if (null == orderDetailBean || null == orderDetailBean.data || null == orderDetailBean.data.orderItems) {
                showEmpty(R.drawable.empty_order_detail, "获取详情失败", null, null);
                getOrderTrackInfo();
                return;
            }
            trachNum = null;
            trachNum = orderDetailBean.data.waybillId;
            if (Utils.isEmpty(trachNum)) {
                btnTrachNumber.setVisibility(View.GONE);
            } else {
                btnTrachNumber.setVisibility(View.GONE);
            }
            hideEmpty();
            this.orderDetailBean = orderDetailBean;
            // Status label and countdown. Only wait_pay starts the tick loop. The paid, shipped,
            // completed and cancelled groups hide the timer and drop pending ticks, while
            // ship_success and unlisted statuses leave both as they were.
            if ("wait_pay".equals(orderDetailBean.data.viewStatus)) {
                orderStatus.setOrderStatus("待付款");
                handler.sendEmptyMessage(TIME_COUNT);
                orderSecondCount.setVisibility(View.VISIBLE);
            } else if ("paid".equals(orderDetailBean.data.viewStatus)) {
                orderStatus.setOrderStatus("待发货");
                orderSecondCount.setVisibility(View.GONE);
                handler.removeMessages(TIME_COUNT);
            } else if ("finish_send_goods".equals(orderDetailBean.data.viewStatus) || "wait_self_take".equals(orderDetailBean.data.viewStatus)
                    || "finish_sign".equals(orderDetailBean.data.viewStatus)) {
                orderStatus.setOrderStatus("待收货");
                orderSecondCount.setVisibility(View.GONE);
                handler.removeMessages(TIME_COUNT);
            } else if ("ship_success".equals(orderDetailBean.data.viewStatus)) {
                orderStatus.setOrderStatus("已收货");
            } else if ("trade_success".equals(orderDetailBean.data.viewStatus)) {
                orderSecondCount.setVisibility(View.GONE);
                handler.removeMessages(TIME_COUNT);
                orderStatus.setOrderStatus("已完成");
            } else if ("canceled".equals(orderDetailBean.data.viewStatus) || "reject_sign".equals(orderDetailBean.data.viewStatus)
                    || "ship_failed".equals(orderDetailBean.data.viewStatus) || "canceling".equals(orderDetailBean.data.viewStatus)) {
                orderStatus.setOrderStatus("已取消");
                orderSecondCount.setVisibility(View.GONE);
                handler.removeMessages(TIME_COUNT);
            }
            orderNumber.setText(getString(R.string.order_id, orderDetailBean.data.orderId));
            orderDate.setText(DateUtils.transferLongToDate("yyyy-MM-dd HH:mm", orderDetailBean.data.orderCreateTime));

            deliveryAddress.setText(orderDetailBean.data.shipAddr);

            if (Utils.isNull(orderDetailBean.data.realName)) {
                deliveryPerson.setText(orderDetailBean.data.shipName);
            } else {
                deliveryPerson.setText(orderDetailBean.data.realName);
            }
            deliveryPhone.setText(orderDetailBean.data.shipMobile);
            shopName.setText(orderDetailBean.data.shopName);
            if (!Utils.isEmpty(orderDetailBean.data.paymentName)) {
                paymentType.setText(orderDetailBean.data.paymentName);
            } else {
                paymentType.setText("无");
            }

            // Promotion texts are joined with \r\n and no trailing break, so entries A and B give
            // "A\r\nB"; a null or empty list hides the whole orderPmtLayout.
            if (orderDetailBean.data.orderPmtList == null || orderDetailBean.data.orderPmtList.size() == 0) {
                findViewById(R.id.orderPmtLayout).setVisibility(View.GONE);
            } else {
                String pmtInfo = "";
                for (int i = 0; i < orderDetailBean.data.orderPmtList.size(); i++) {
                    if (i == orderDetailBean.data.orderPmtList.size() - 1) {
                        pmtInfo += orderDetailBean.data.orderPmtList.get(i).ad;
                    } else {
                        pmtInfo += orderDetailBean.data.orderPmtList.get(i).ad + "\r\n";
                    }
                }
                orderPmtInfo.setText(pmtInfo);
            }
            // Each amount passes through FormatUtil.changeF2Y; the promotion and deduction lines
            // get a leading minus sign.
            productTotalPay.setText(("￥" + FormatUtil.changeF2Y(orderDetailBean.data.totalProductAmount)));
            expressFee.setText("￥" + FormatUtil.changeF2Y(orderDetailBean.data.expressFee));
            orderPmtTotal.setText(("-￥" + FormatUtil.changeF2Y(orderDetailBean.data.orderPromotionAmount)));
            payPmtTotal.setText(("-￥" + FormatUtil.changeF2Y(orderDetailBean.data.totalDeductAmount)));
            payTotal.setText(("￥" + FormatUtil.changeF2Y(orderDetailBean.data.totalRealPrice)));
            // Replaces the list reference the adapter reads, then asks the list to redraw.
            dataList = orderDetailBean.data.orderItems;
            adapter.notifyDataSetChanged();
            AppLog.d("order_detail", "viewStatus==" + orderDetailBean.data.viewStatus);
            AppLog.d("order_detail", "allowCancel==" + orderDetailBean.data.allowCancel);

            // onClick dispatches on these labels, so each branch writes the exact strings it
            // compares. In wait_pay with allowCancel false, buttonDown keeps whatever visibility
            // and text it had before.
            if ("wait_pay".equals(orderDetailBean.data.viewStatus)) { // 待付款,显示去付款和取消订单
                buttonUp.setVisibility(View.VISIBLE);
                buttonUp.setText("去付款");
                if (orderDetailBean.data.allowCancel) {
                    buttonDown.setVisibility(View.VISIBLE);
                    buttonDown.setText("取消订单");
                    updateCancleBtn();
                    buttonDown.setBackgroundResource(R.drawable.btn_white_gray_bg);
                }
            } else if ("finish_sign".equals(orderDetailBean.data.viewStatus) || "finish_send_goods".equals(orderDetailBean.data.viewStatus)) {//确认收货中,确认收货和再次购买
                buttonUp.setVisibility(View.VISIBLE);
                buttonUp.setText("确认收货");
                buttonDown.setVisibility(View.VISIBLE);
                buttonDown.setText("再次购买");
                buttonDown.setBackgroundResource(R.drawable.btn_white_gray_bg);
                buttonDown.setTextColor(getResources().getColor(R.color.common_bg_color_65bc31));
            } else if ("canceled".equals(orderDetailBean.data.viewStatus)) { // 已取消,显示删除订单
                buttonUp.setVisibility(View.VISIBLE);
                buttonUp.setText("再次购买");
                buttonDown.setText("删除订单");
                buttonDown.setVisibility(View.VISIBLE);
                updateCancleBtn();
            } else if ("trade_success".equals(orderDetailBean.data.viewStatus)) { // 已完成,显示删除订单
                buttonUp.setVisibility(View.VISIBLE);
                buttonUp.setText("再次购买");
                if (orderDetailBean.data.allowDelete) {
                    buttonDown.setText("删除订单");
                    buttonDown.setVisibility(View.VISIBLE);
                    updateCancleBtn();
                } else {
                    buttonDown.setVisibility(View.GONE);
                }
            } else {
                buttonDown.setVisibility(View.GONE);
                buttonUp.setVisibility(View.VISIBLE);
                buttonUp.setText("再次购买");
            }

            //增加发票信息
            if (orderDetailBean.data.isTax == 0) {
                rlBill.setVisibility(View.GONE);
            } else {
                if (orderDetailBean.data.taxType == 1 && TextUtils.isEmpty(orderDetailBean.data.taxTitle)) {
                    tvBillTitle.setText("个人");
                } else {
                    tvBillTitle.setText(orderDetailBean.data.taxTitle);
                }
                tvBillContent.setText(orderDetailBean.data.taxContent);
            }


            // Requested only after the detail views are filled, so the track views update after
            // them.
            getOrderTrackInfo();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Styles buttonDown from its current label: cancel or delete gets the gray background and
     * green text, and any other label gets a white background and white text. Each call in this
     * class comes right after one of those two labels is set.
     */
    private void updateCancleBtn() {
        if ("取消订单".equals(buttonDown.getText().toString().trim()) || "删除订单".equals(buttonDown.getText().toString().trim())) {
            buttonDown.setBackgroundResource(R.drawable.btn_white_gray_bg);
            buttonDown.setTextColor(getResources().getColor(R.color.common_bg_color_65bc31));
        } else {
            buttonDown.setBackgroundResource(R.drawable.btn_white_bg);
            buttonDown.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 处理获取订单详情错误
     */
    public void getOrderDetailFailure() {
        try {
            hideLoadViewAnimation();
            // Retry reissues the same detail request through getOrderDetail.
            showErrorWithRetry(R.drawable.empty_order_detail, "获取详情失败", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOrderDetail();
                }
            });
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 处理订单物流
     */
    public void getOrderTrackInfoSuccess(final OrderTrackInfoBean orderTrackInfoBean) {
        try {
            /**
             * 当有物流信息时 先平滑的滚动到0 再展示出物流信息
             */
            scrollView.smoothScrollTo(0, 0);
            // A reply without data leaves the track list at its previous visibility.
            if (orderTrackInfoBean == null || orderTrackInfoBean.data == null) {
                return;
            }
            mLLOrderTrackList.setVisibility(View.VISIBLE);
            mStretchOutIn = findViewById(R.id.stretch_out_in);
            // One track or fewer hides the expand toggle and removes row taps. A null tracks list
            // reaches the other branch and then getFirstTrackInfo, whose exception the catch below
            // logs.
            if (orderTrackInfoBean.data.tracks != null && orderTrackInfoBean.data.tracks.size() <= 1) {
                mStretchOutIn.setVisibility(View.GONE);
                trackListView.setOnItemClickListener(null);
            } else {
                mStretchOutIn.setVisibility(View.VISIBLE);
                mStretchOutIn.setOnClickListener(this);
                // The full list travels in the toggle's tag so that onClick can restore it; the
                // toggle's selected state means the full list is shown.
                mStretchOutIn.setTag(orderTrackInfoBean.data.tracks);

                // Tapping any row flips the same selected state as the toggle, switching between
                // the first entry and all entries.
                trackListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ArrayList<OrderTrackInfoBean.TrackInfo> AllData = orderTrackInfoBean.data.tracks;
                        if (mStretchOutIn.isSelected()) {
                            mStretchOutIn.setSelected(false);
                            ArrayList<OrderTrackInfoBean.TrackInfo> firstData = getFirstTrackInfo(AllData);
                            trackAdapter.setData(firstData);
                        } else {
                            mStretchOutIn.setSelected(true);
                            trackAdapter.setData(AllData);
                        }
                    }
                });
            }

            deliveryInfo.setVisibility(View.GONE);
            // Shows only the first track entry when the reply is handled.
            ArrayList<OrderTrackInfoBean.TrackInfo> data = getFirstTrackInfo(orderTrackInfoBean.data.tracks);
            trackAdapter.setData(data);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @NonNull
    private ArrayList<OrderTrackInfoBean.TrackInfo> getFirstTrackInfo(ArrayList<OrderTrackInfoBean.TrackInfo> tracks) {
        ArrayList<OrderTrackInfoBean.TrackInfo> data = new ArrayList<>();
        data.add(tracks.get(0));
        return data;
    }

    /**
     * 处理获取订单物流失败
     */
    public void getOrderTrackInfoFailure() {
        try {
            /**
             * 先平滑的滚动到0 再隐藏物流列表并显示配送信息
             */
            scrollView.smoothScrollTo(0, 0);
            mLLOrderTrackList.setVisibility(View.GONE);
            deliveryInfo.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onClick(View v) {
        // The bottom buttons dispatch on their trimmed current label rather than on order status,
        // so these strings must match the ones set in getOrderDetailSuccess.
        switch (v.getId()) {
            case R.id.copy_trach_number:
                if (!Utils.isEmpty(trachNum)) {
                    Utils.copy(trachNum, this);
                    showShortToast("已复制到剪切板");
                }
                break;
            case R.id.stretch_out_in:
                // Reads the full list stored as the tag in getOrderTrackInfoSuccess and toggles
                // between it and its first entry.
                ArrayList<OrderTrackInfoBean.TrackInfo> AllData = (ArrayList<OrderTrackInfoBean.TrackInfo>) v.getTag();
                if (v.isSelected()) {
                    v.setSelected(false);
                    ArrayList<OrderTrackInfoBean.TrackInfo> firstData = getFirstTrackInfo(AllData);
                    trackAdapter.setData(firstData);
                } else {
                    v.setSelected(true);
                    trackAdapter.setData(AllData);
                }

                break;
            case R.id.btnBottomUp:
                if ("确认收货".equals(buttonUp.getText().toString().trim())) {// 确认收货
                    showDeleteAddressAlert();
                } else if ("去付款".equals(buttonUp.getText().toString().trim())) { // 去付款
                    Intent intentPay = new Intent(OrderDetailActivity.this, MyPayActivity.class);
                    ArrayList<String> list = new ArrayList<String>();
                    // Without a stored detail, the pay screen receives an empty orderIds list.
                    if (orderDetailBean != null && orderDetailBean.data != null) {
                        list.add(orderDetailBean.data.orderId + "");
                    }

                    intentPay.putExtra("orderIds", list);
                    startActivity(intentPay);
                } else if ("再次购买".equals(buttonUp.getText().toString().trim())) {// 再次购买
                    addToCart();
                }
                break;
            case R.id.btnBottomDown:
                if ("再次购买".equals(buttonDown.getText().toString().trim())) {
                    addToCart();
                } else if ("取消订单".equals(buttonDown.getText().toString().trim())) { // 取消订单
                    // The picker only collects a reason; the cancel request itself is sent from
                    // the handler's 10001 case.
                    pickerView.show();
                } else if ("删除订单".equals(buttonDown.getText().toString().trim())) { // 删除订单
                    deleteOrder();
                }
                break;
            default:
                break;
        }
    }

    private void deleteOrder() {
        // The request is sent only when the dialog's confirm button is clicked. It goes through
        // connectionWithProgress under ACTION_DELETEORDER, using OrderPresenter's task.
        BBGGlobalDialog.getInstance().showDialog(this, "亲，确认要删除订单吗？", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JsonObject js = new JsonObject();
                js.addProperty("orderId", getIntent().getLongExtra("orderId", 0));
                connectionWithProgress(ACTION_DELETEORDER, OrderPresenter.getCancelOrderNetTask(js.toString()));
            }
        });
    }

    /**
     * 显示确认收货dialog
     */
    private void showDeleteAddressAlert() {
        // Receipt is confirmed only after the dialog's confirm click, when confirmOrder sends the
        // request.
        BBGGlobalDialog.getInstance().showDialog(this, "亲，确定已收到货了吗？", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmOrder();
            }
        });
    }

    /**
     * 增加退出取消定时器
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so that none runs after destruction, where it would write
        // to the timer view and start another detail request.
        handler.removeMessages(TIME_COUNT);
    }

    /**
     * 处理订单确认收货
     */
    private void orderDetailConfirmSuccess() {
        // Broadcasts action_refresh_order and reloads the detail, so the status and buttons follow
        // the server's new state.
        try {
            showShortToast("操作成功！");
            Intent intent = new Intent("action_refresh_order");
            sendBroadcast(intent);
            getOrderDetail();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    private void orderDetailConfirmFailure() {
        try {
            showShortToast("操作失败！");
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 处理订单取消
     */
    private void orderCancelSuccess() {
        // Same refresh path as confirmation, plus PersonalManager.setUpdateUserInfo(true).
        try {
            showShortToast("取消订单成功！");
            Intent intent = new Intent("action_refresh_order");
            sendBroadcast(intent);
            PersonalManager.getInstance().setUpdateUserInfo(true);
            getOrderDetail();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    private void orderCancelFailure() {
        try {
            showShortToast("取消订单失败！");
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 再次购买成功之后进入购物车页面
     */
    private void orderAddToCartSuccess() {
        try {
            // finish removes this screen after opening CartActivity, so pressing back in the cart
            // does not return here.
            Intent intent = new Intent(this, CartActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 处理购买出错
     */
    private void orderAddToCartFailure(String msg) {
        try {
            showShortToast(msg);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 处理所有数据
     */
    @Override
    public void onProcessData(int action, Response data) {
        // checkResponse runs on every reply before dispatch. Each cast below assumes the presenter
        // task for that action yields the matching bean type.
        VerificationUtil.checkResponse(data, this);
        switch (action) {
            case ACTION_ORDER_DETAIL:
                if (data.isSuccess()) {
                    getOrderDetailSuccess((OrderDetailBean) data);
                } else {
                    getOrderDetailFailure();
                }
                break;
            case ACTION_ORDER_TRACK:
                if (data.isSuccess()) {
                    getOrderTrackInfoSuccess((OrderTrackInfoBean) data);
                } else {
                    getOrderTrackInfoFailure();
                }
                break;
            case ACTION_CONFIRM_ORDER:
                if (data.isSuccess()) {
                    orderDetailConfirmSuccess();
                } else {
                    orderDetailConfirmFailure();
                }
                break;
            case ACTION_CANCE_ORDER:
                if (data.isSuccess()) {
                    orderCancelSuccess();
                } else {
                    orderCancelFailure();
                }

                break;
            case ACTION_ADDTOCART_ORDER:
                if (data.isSuccess()) {
                    orderAddToCartSuccess();
                } else {
                    orderAddToCartFailure(data.getErrorMessage());
                }
                break;
            case ACTION_DELETEORDER:
                if (data.isSuccess()) {
                    orderDeleteSuccess("订单删除成功");
                } else {
                    orderDeleteFail(data.getErrorMessage());
                }
        }
    }

    /**
     * A deleted order shows the toast, broadcasts action_refresh_order and closes the screen.
     */
    private void orderDeleteSuccess(String content) {
        showShortToast(content);
        Intent intent = new Intent("action_refresh_order");
        sendBroadcast(intent);
        finish();
    }

    private void orderDeleteFail(String errorMessage) {
        showShortToast(errorMessage);
    }

    @Override
    public String getNetworkTag() {
        // Identifies this screen's network requests by its fully qualified class name.
        return OrderDetailActivity.class.getName();
    }

    /**
     * 订单详情item适配器
     */
    private class OrderDetailItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts the current dataList field, so after the reference swap in
            // getOrderDetailSuccess the new items are counted.
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row once and keeps its ViewHolder in the tag. Recycled rows reuse the
            // holder, so every field below is set on each call to overwrite the previous row's
            // data.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(OrderDetailActivity.this, R.layout.layout_order_detail_item, null);
                holder.initViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.goodsName.setText(dataList.get(position).name);
            holder.goodsNumber.setText("x" + dataList.get(position).buyNum);
            holder.goodsSpec.setText(dataList.get(position).specText);
            holder.goodsPrice.setText("￥" + FormatUtil.changeF2Y(dataList.get(position).unCrossedPrice));
            // crossedPrice may be null; only a positive value shows the struck-through market
            // price. setFlags replaces the paint's flags with strike-through alone.
            if (null != dataList.get(position).crossedPrice && dataList.get(position).crossedPrice > 0) {
                holder.mktPrice.setVisibility(View.VISIBLE);
                holder.mktPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mktPrice.setText("￥" + FormatUtil.changeF2Y(dataList.get(position).crossedPrice));
            } else {
                holder.mktPrice.setVisibility(View.GONE);
            }
            mImageLoader.displayImage(dataList.get(position).imageUrl, holder.itemGoodsImage, ImageLoaderManager.getInstance().getOption());
            // Any itemType other than product, including null, shows the gift icon.
            if ("product".equals(dataList.get(position).itemType)) {
                holder.itemGoodsGift.setVisibility(View.GONE);
            } else {
                holder.itemGoodsGift.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }

    /**
     * Holds one row's views, so findViewById runs only when a row is inflated.
     */
    private class ViewHolder {
        private TextView goodsName = null;
        private TextView goodsNumber = null;
        private TextView goodsSpec = null;
        private TextView goodsPrice = null;
        private TextView mktPrice = null;
        private ImageView itemGoodsImage = null;
        private ImageView itemGoodsGift = null;

        public void initViewHolder(View view) {
            goodsName = (TextView) view.findViewById(R.id.item_goods_name);
            goodsNumber = (TextView) view.findViewById(R.id.item_goods_number);
            goodsSpec = (TextView) view.findViewById(R.id.item_goods_spec);
            goodsPrice = (TextView) view.findViewById(R.id.item_goods_price);
            mktPrice = (TextView) view.findViewById(R.id.item_mkt_price);
            itemGoodsImage = (ImageView) view.findViewById(R.id.item_goods_image);
            itemGoodsGift = (ImageView) view.findViewById(R.id.item_goods_gift);
        }
    }

}
