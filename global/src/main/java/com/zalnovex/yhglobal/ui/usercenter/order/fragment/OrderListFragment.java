/*
 * Shows a paged, pull-to-refresh list of orders of one server-side type and runs the actions each
 * order row offers: pay, cancel with a reason, delete, confirm receipt and buy again. Each action
 * builds a JSON parameter object and passes it, with an API method name, through ApiParamBuild to
 * the presenter. Results come back through the View callbacks here; confirm, cancel and delete
 * then reload page one. Paging state (pageNo, hasNextPage, isRefresh, isLoadingMore) is shared by
 * onRefresh, onLoadMore and the success and error callbacks. Paying runs in a fixed order: the
 * server prepares a payment, READ_PHONE_STATE is requested, and only when it is granted does the
 * payment SDK start, and its result opens the result screen.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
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
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.zalnovex.yhglobal.common.baseview.BaseFragment;
import com.zalnovex.yhglobal.event.MsgAddOrUpdateCart;
import com.zalnovex.yhglobal.ui.settlement.activity.PayResultActivity;
import com.zalnovex.yhglobal.ui.shoppingcart.activity.MyShoppingCartActivity;
import com.zalnovex.yhglobal.ui.usercenter.order.activity.OrderDetailActivity;
import com.zalnovex.yhglobal.ui.usercenter.order.adapter.OrderStatus;
import com.zalnovex.yhglobal.ui.usercenter.order.mvp.OrderListContract;
import com.zalnovex.yhglobal.ui.usercenter.order.mvp.model.OrderListModel;
import com.zalnovex.yhglobal.ui.usercenter.order.mvp.presenter.OrderListPresenter;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.widget.ChooseDialog;
import com.zalnovex.yhglobal.widget.DialogBtnClickListener;
import com.zalnovex.yhglobal.widget.textview.TimeTextView;
import com.zalnovex.yhglobal.widget.wheel.CancelReasonPickerView;
import com.bumptech.glide.Glide;
import com.pribevia.statelayout.StateLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the contract's View for the presenter, the list's refresh, load-more and footer-retry
 * listeners, and the payment SDK's completion callback, so all of these call back into this one
 * object.
 */
public class OrderListFragment extends BaseFragment<OrderListPresenter, OrderListModel> implements OrderListContract.View, OnRefreshListener,
        OnLoadMoreListener, LoadMoreFooterView.OnRetryListener, BBGPayInterface {
    /**
     * These fields are package-private so the ViewBinder can set them during onCreateView;
     * onDestroyView sets them back to null.
     */
    @Bind(R.id.personal_orderlsit_recyclerview)
    BaseRecyclerView personalOrderlsitRecyclerview;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Created in initRecyclerview and told to redraw everything after each list load; it reads
     * mDatas directly.
     */
    private HomeAdapter mAdapter;
    /**
     * Sent as-is in every list request, so each instance shows only the orders the server returns
     * for this value. It is kept in the arguments, which the system gives back to a fragment it
     * recreates through the no-arg constructor.
     */
    private int type;
    private CancelReasonPickerView pickerView;
    /**
     * 1-based and reset to 1 on refresh. For example, after pages 1 and 2 have loaded it is 2, and
     * the next load-more asks for page 3.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Copied from each non-null list response. It is false until the first response arrives, so a
     * load-more before then only shows the end footer.
     */
    private boolean hasNextPage = false;
    /**
     * True only while a load-more request is out. Both callbacks use it to hide the footer, and
     * only the error path uses it to take back the page increment.
     */
    private boolean isLoadingMore = false;
    /**
     * Tells getOrderListSuccess whether to clear mDatas before appending. onRefresh sets it true,
     * and onLoadMore sets it false even when it sends nothing.
     */
    boolean isRefresh = false;
    /**
     * Rows in display order; the adapter and every row action look orders up here by list
     * position.
     */
    private List<OrderDetailEntity> mDatas = new ArrayList<>();
    /**
     * Request code for opening the order detail screen; a RESULT_OK answer with this code reloads
     * the list.
     */
    private final static int ORDERDETAILACTIVITY_REQUESTCODE = 1552;
    /**
     * Row whose cancel button was last tapped, kept while the reason picker and confirmation
     * dialog are open. It stays -1 until then, and in that case orderId is left out of the cancel
     * request.
     */
    int getCurrentPosition = -1;
    /**
     * Amount for the row being paid, taken from the status model's currentPayMoney and later
     * handed to the payment SDK; -1 until a pay button is tapped.
     */
    long payPrice = -1;
    /**
     * Row being paid; pay() reads the parent order id from the entry at this position.
     */
    int currentPosition = -1;
    /**
     * Parent order id sent in the last pay request, kept for toResult.
     */
    private long orderParentId;

    public OrderListFragment() {
    }

    public OrderListFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_personal_orderlist;
    }

    @Override
    public void initPresenter() {
        // mPresenter and mModel are inherited from BaseFragment; this hands the presenter this
        // view and the model so its results come back through the callbacks below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // Reading the argument here restores type for an instance built by the no-arg constructor;
        // with no arguments, type stays 0.
        if (getArguments() != null) type = getArguments().getInt("type");
        initRecyclerview();
        // Fixed cancel reasons offered by the picker; the chosen text is sent verbatim as
        // cancelReason.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("太贵了！");
        arrayList.add("重复下单了！");
        arrayList.add("收货地址填错了！");
        arrayList.add("其他原因");
        // The picker gets the handler and posts the chosen reason back as message MSG_REASON, which
        // opens the cancel confirmation.
        pickerView = new CancelReasonPickerView(getActivity(), arrayList, handler);

    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerview() {
        personalOrderlsitRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        personalOrderlsitRecyclerview.setAdapter(mAdapter = new HomeAdapter());
        personalOrderlsitRecyclerview.setOnLoadMoreListener(this);
        personalOrderlsitRecyclerview.setOnRefreshListener(this);
        personalOrderlsitRecyclerview.getLoadMoreFooterView().setOnRetryListener(this);
        // Loads page one as soon as the list is set up, so each new view starts from a fresh first
        // page.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Marks the next list success as an append rather than a replace.
        isRefresh = false;
        // hasNextPage comes from the last response, so a load-more is only sent when the server
        // reported more rows; otherwise the footer shows the end state.
        if (hasNextPage) {
            // The page number goes up before the request is sent; a failed request gives it back.
            pageNo++;
            isLoadingMore = true;
            getData();
            personalOrderlsitRecyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        } else {
            personalOrderlsitRecyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onRefresh() {
        // Page one replaces the list, because isRefresh makes getOrderListSuccess clear mDatas
        // first. Reached from setup, pull-to-refresh, several action callbacks and a returning
        // detail screen.
        isRefresh = true;
        pageNo = 1;
        getData();
    }

    @Override
    public void onRetry(LoadMoreFooterView view) {

    }

    @Override
    public void getOrderListSuccess(OrderListEntity orderListEntity) {
        if (orderListEntity != null) {
            hasNextPage = orderListEntity.hasNextPage;
            if (isRefresh) {
                mDatas.clear();
            }
            // A null or empty page adds nothing but still redraws, so after a refresh the list is
            // left empty.
            if (orderListEntity.orderDataList != null && orderListEntity.orderDataList.size() > 0) {
                mDatas.addAll(orderListEntity.orderDataList);
            }
            mAdapter.notifyDataSetChanged();
        }
        // An empty list, whether from a null response or no orders, shows the empty state; a later
        // non-empty load shows the list again.
        if (mDatas == null || mDatas.size() == 0) {
            stateLayout.showEmptyView();
        } else {
            stateLayout.showContentView();
        }
        personalOrderlsitRecyclerview.setRefreshing(false);
        if (isLoadingMore) {
            isLoadingMore = false;
            personalOrderlsitRecyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * Reloads page one from the server so the confirmed order's row is redrawn from fresh data.
     */
    @Override
    public void confirmOrderSuccess(OrderDetailEntity data) {
        onRefresh();
    }

    @Override
    public void cancelOrderSuccess(OrderDetailEntity data) {
        // The toast depends on the returned order's status: wait_pay gets the cancelled-now
        // message, and any other status gets the request-awaiting-review message.
        if ("wait_pay".equals(data.viewStatus)) {
            showShortToast("订单取消成功");
        } else {
            showShortToast("申请取消成功，等待系统审核");
        }
        onRefresh();
    }

    @Override
    public void addToCartSuccess(OrderDetailEntity data) {
        // Posts a cart-changed event for other subscribers before opening the cart screen; this
        // list is not reloaded.
        EventBus.getDefault().post(new MsgAddOrUpdateCart());
        startActivity(MyShoppingCartActivity.class);
    }

    @Override
    public void deleteOrderSuccess(OrderDetailEntity data) {
        onRefresh();
    }

    @Override
    public void getOrderDetailSuccess(OrderDetailEntity orderDetailEntity) {

    }

    @Override
    public void getOrderTrackInfoSuccess(OrderTrackInfoEntity orderTrackInfoEntity) {

    }

    @Override
    public void paySuccess(PayResultEntity payResultEntity) {
        // Keeps the prepared payment so that requestPermissionSuccess, which the permission
        // library runs later, can read its ids.
        this.payResultEntity = payResultEntity;
        stopProgressDialog();
        applyPermission();
    }

    PayResultEntity payResultEntity;

    /**
     * Request code that ties the request in applyPermission to the two annotated callbacks below;
     * all three must use the same value.
     */
    static final int APPLY_PERMISSION = 123;

    /**
     * Runs once READ_PHONE_STATE is granted, the permission needed to read the device IMEI passed
     * in the bank parameters. It starts the payment SDK with payPrice from the tapped row and the
     * ids from payResultEntity, and the SDK reports back through payComplete.
     */
    @PermissionSuccess(requestCode = APPLY_PERMISSION)
    public void requestPermissionSuccess() {
        BbgPay.pay(getActivity(), new BankParams("云狐精选", payPrice,
                payResultEntity.siebelId,
                Utils.getIMEI(getActivity()),
                "1",
                payResultEntity.merchantOrderNo,
                payResultEntity.preparePayOrderNo, 0, false), this);
    }

    @PermissionFail(requestCode = APPLY_PERMISSION)
    public void requestPermissionFailed() {
        // Without the permission the payment stops here; the prepared payment stays in
        // payResultEntity but nothing sends it.
        showShortToast("缺少所需权限，无法进行下一步");
    }

    private void applyPermission() {
        // The library calls the @PermissionSuccess or @PermissionFail method whose request code
        // matches APPLY_PERMISSION.
        PermissionGen.with(this)
                .addRequestCode(APPLY_PERMISSION)
                .permissions(
                        Manifest.permission.READ_PHONE_STATE)
                .request();
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String source, final String msg) {
        showShortToast(msg);
        personalOrderlsitRecyclerview.setRefreshing(false);
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNo--;
            personalOrderlsitRecyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    private BroadcastReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields right after the base class inflates the layout, through the
        // ViewBinder for this class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment holds none once its view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Restyles a row button by its label, after onBindViewHolder has set it up. The cancel and
     * delete labels get a grey frame, buy-again and confirm-receipt get a red frame, and the
     * deposit and pay labels get a filled red background. The final-payment label is enabled and
     * filled red only when isAllowPayLatMoney is true; otherwise it is disabled and grey. Any
     * other label keeps the style set before.
     */
    private void formatTextBtn(TextView tv, boolean isAllowPayLatMoney) {
        if ("取消订单".equals(tv.getText().toString()) || "删除订单".equals(tv.getText().toString())) {
            tv.setBackgroundResource(R.drawable.bg_color6_round_frame);
            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_6));
        } else if ("再次购买".equals(tv.getText().toString()) || "确认收货".equals(tv.getText().toString())) {
            tv.setBackgroundResource(R.drawable.bg_f95d5b_round_frame);
            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.f95d5b));
        } else if ("支付定金".equals(tv.getText().toString()) || "去付款".equals(tv.getText().toString())) {
            tv.setBackgroundResource(R.drawable.bg_f95d5b_round);
            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else if ("支付尾款".equals(tv.getText().toString())) {
            tv.setEnabled(isAllowPayLatMoney);
            if (isAllowPayLatMoney) {
                tv.setBackgroundResource(R.drawable.bg_f95d5b_round);
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            } else {
                tv.setBackgroundResource(R.drawable.bg_color6_round_frame);
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_9));
            }
        }
    }

    @Override
    public void payComplete(ResultParams resultParams, String payResultUrl) {
        if (resultParams.payResult != PayResult.PAY_RESULT_CANCEL) {
            Intent intent = new Intent(getActivity(), PayResultActivity.class);
            intent.putExtra("orderId", resultParams.payOrderNo);
            startActivity(intent);
        }
    }

    /**
     * @param position 订单在列表中的位置
     */
    private void onPay(int position, long payPrice) {
        this.payPrice = payPrice;
        currentPosition = position;
        pay();
    }

    /**
     * Sends the row's parent order id, not its own orderId, so the payment is prepared for the
     * parent order. It reuses whatever row onPay last stored; with currentPosition still -1, the
     * request goes out without an orderId.
     */
    public void pay() {
        String method = "zalnovex.mobile.global.trade.merge.payV2.0";
        JsonObject paramJson = new JsonObject();
        if (currentPosition != -1) {
            orderParentId = mDatas.get(currentPosition).orderParentId;
            paramJson.addProperty("orderId", orderParentId);
        }
        mPresenter.pay(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    /**
     * 获取数据
     */
    private void getData() {
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("pageNo", pageNo);
        paramJson.addProperty("pageSize", pageSize);
        paramJson.addProperty("type", type);
        String method = "zalnovex.mobile.global.trade.order.list.get";
        mPresenter.getOrderList(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    /**
     * 确定收货
     */
    private void confirmOrder(final String orderId) {
        ChooseDialog dialog = new ChooseDialog(getActivity(), "确定收到货了？", R.style.ChooseDialogTheme);
        dialog.setDialogBtnClickListener(new DialogBtnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                JsonObject paramJson = new JsonObject();
                paramJson.addProperty("orderId", orderId);
                String method = "zalnovex.mobile.global.trade.order.markship.success";
                mPresenter.confirmOrder(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
            }
        });
        dialog.show();

    }

    /**
     * 再次购买
     */
    private void addToCart(String orderId) {
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("orderId", orderId);
        String method = "zalnovex.mobile.global.trade.cart.order.add.new";
        mPresenter.addToCart(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    /**
     * The no-arg Handler binds to the looper of the thread that constructs the fragment, so the
     * picker's message runs cancelOrder there. Only MSG_REASON is handled, and its obj must be the
     * chosen reason string.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CancelReasonPickerView.MSG_REASON:
                    cancelOrder((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Second step of cancelling: after a reason is picked, the confirmation dialog sends the
     * cancel request with the order at getCurrentPosition and that reason. The orderId goes out as
     * a string.
     */
    private void cancelOrder(final String reason) {
        ChooseDialog dialog = new ChooseDialog(getActivity(), "确定取消订单？", R.style.ChooseDialogTheme);
        dialog.setDialogBtnClickListener(new DialogBtnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                JsonObject paramJson = new JsonObject();
                if (getCurrentPosition != -1) {
                    paramJson.addProperty("orderId", mDatas.get(getCurrentPosition).orderId + "");
                }
                paramJson.addProperty("cancelReason", reason);
                String method = "zalnovex.mobile.global.trade.order.cancel";
                mPresenter.cancelOrder(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
            }
        });
        dialog.show();
    }

    //删除订单
    private void deleteOrder(String orderId) {
        ChooseDialog mChooseDialog = new ChooseDialog(getActivity(), "确定删除订单？", R.style.ChooseDialogTheme);
        mChooseDialog.setDialogBtnClickListener(new DialogBtnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                JsonObject paramJson = new JsonObject();
                paramJson.addProperty("orderId", orderId);
                String method = "zalnovex.mobile.global.trade.order.delete";
                mPresenter.deleteOrder(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
            }
        });
        mChooseDialog.show();
    }

    /**
     * Draws one row per entry in mDatas. On each bind it asks OrderStatus for the row's button
     * labels, action types, amount and countdown, and rebuilds the product sub-views from scratch.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_order_list, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The status model is computed again on every bind and on every click, so a row always
            // follows the entry currently at its position.
            OrderStateInfoModel orderStateInfoModel = OrderStatus.getOrderStatus(mDatas.get(position));

            holder.orderStatusText.setText(mDatas.get(position).statusName);
            // The button bar and its divider are hidden only when both labels are null or empty.
            if ((orderStateInfoModel.firstBtnTitleStr == null || orderStateInfoModel.firstBtnTitleStr.length() == 0) &&
                    (orderStateInfoModel.secondBtnTitleStr == null || orderStateInfoModel.secondBtnTitleStr.length() == 0)) {
                holder.orderItemBtnLayout.setVisibility(View.GONE);
                holder.productBottomCutLine.setVisibility(View.GONE);
            } else {
                holder.orderItemBtnLayout.setVisibility(View.VISIBLE);
                holder.productBottomCutLine.setVisibility(View.VISIBLE);
            }
            if (orderStateInfoModel.firstBtnTitleStr != null && orderStateInfoModel.firstBtnTitleStr.length() > 0) {
                // A no-tap action shows its label greyed out and disabled, and gets no new click
                // listener here.
                if (orderStateInfoModel.firstBtnActionType == OrderStatus.OrderActionType.ORDER_ACTION_NO_TAP) {
                    holder.orderItemFirstBtn.setEnabled(false);
                    holder.orderItemFirstBtn.setText(orderStateInfoModel.firstBtnTitleStr);
                    holder.orderItemFirstBtn.setBackgroundResource(R.drawable.bg_color6_round_frame);
                    holder.orderItemFirstBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_9));
                } else {
                    holder.orderItemFirstBtn.setEnabled(true);
                    holder.orderItemFirstBtn.setBackgroundResource(R.drawable.bg_f95d5b_round);
                    holder.orderItemFirstBtn.setText(orderStateInfoModel.firstBtnTitleStr);
                    // The listener keeps only the position and which button it is; the action is
                    // looked up again at click time.
                    holder.orderItemFirstBtn.setOnClickListener(new OrderOperateListener(position, true));
                    holder.orderItemFirstBtn.setVisibility(View.VISIBLE);
                }
            } else {
                holder.orderItemFirstBtn.setVisibility(View.GONE);
            }


            if (orderStateInfoModel.secondBtnTitleStr != null && orderStateInfoModel.secondBtnTitleStr.length() > 0) {
                if (orderStateInfoModel.secondBtnActionType == OrderStatus.OrderActionType.ORDER_ACTION_NO_TAP) {
                    holder.orderItemSecondBtn.setEnabled(false);
                    holder.orderItemSecondBtn.setText(orderStateInfoModel.secondBtnTitleStr);
                    holder.orderItemSecondBtn.setBackgroundResource(R.drawable.bg_color6_round_frame);
                    holder.orderItemSecondBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_9));

                } else {
                    holder.orderItemSecondBtn.setEnabled(true);
                    holder.orderItemSecondBtn.setBackgroundResource(R.drawable.bg_f95d5b_round);
                    holder.orderItemSecondBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    holder.orderItemSecondBtn.setText(orderStateInfoModel.secondBtnTitleStr);
                    holder.orderItemSecondBtn.setOnClickListener(new OrderOperateListener(position, false));
                }
                holder.orderItemSecondBtn.setVisibility(View.VISIBLE);
            } else {
                holder.orderItemSecondBtn.setVisibility(View.GONE);
            }

            // Label-based styling runs last, so it wins over the colours set above; a label
            // matching none of the known ones keeps them.
            formatTextBtn(holder.orderItemFirstBtn, mDatas.get(position).isAllowPayLatMoney);
            formatTextBtn(holder.orderItemSecondBtn, mDatas.get(position).isAllowPayLatMoney);
            holder.orderShopName.setText(mDatas.get(position).shopName);
            // The money title and amount come from the status model, not from the raw order.
            holder.orderPriceText.setText(orderStateInfoModel.moneyTitleStr + "：¥" + FormatUtil.changeF2Y(orderStateInfoModel.currentPayMoney));
            holder.orderProductLayout.removeAllViews();

            // A countdown shows a running timer in place of the state text; otherwise the static
            // state title is shown.
            if (orderStateInfoModel.isCountdown == true) {
                holder.orderCancelTimer.setTimes(orderStateInfoModel.countDownTime);
            } else {
                holder.orderCancelTimer.setText(orderStateInfoModel.stateTitleStr);
            }


            holder.orderProductLayout.removeAllViews();
            // Each product gets a freshly inflated view, and a recycled row drops its previous
            // products in the clear just above.
            if (mDatas.get(position).orderItemsList != null && mDatas.get(position).orderItemsList.size() > 0) {
                for (OrderDetailEntity.OrderItemsListBean orderProductItems : mDatas.get(position).orderItemsList) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_orderlist_product, null);
                    ImageView img = (ImageView) view.findViewById(R.id.order_product_img);
                    TextView name = (TextView) view.findViewById(R.id.order_product_name);
                    TextView buyNum = (TextView) view.findViewById(R.id.buyNum);
                    TextView specText = (TextView) view.findViewById(R.id.specText);
                    TextView item_bulk_goods_spec = (TextView) view.findViewById(R.id.item_bulk_goods_spec);
                    TextView item_bulk_goods_unit_price = (TextView) view.findViewById(R.id.item_bulk_goods_unit_price);
                    TextView product_price = (TextView) view.findViewById(R.id.product_price);
                    TextView product_real_price = (TextView) view.findViewById(R.id.product_real_price);
                    View top_line = (View) view.findViewById(R.id.top_line);
                    Glide.with(getActivity()).load(orderProductItems.imageUrl).into(img);
                    // A zero or negative quantity hides the count instead of showing x0.
                    if (orderProductItems.buyNum > 0) {
                        buyNum.setVisibility(View.VISIBLE);
                        buyNum.setText("x" + orderProductItems.buyNum);
                    } else {
                        buyNum.setVisibility(View.GONE);
                    }

                    specText.setText(orderProductItems.specText);
                    specText.setVisibility(View.GONE);
                    item_bulk_goods_spec.setVisibility(View.GONE);
                    item_bulk_goods_unit_price.setVisibility(View.GONE);
                    //称量商品显示
                    if ("Y".equals(orderProductItems.catchWeightInd)) {
                        item_bulk_goods_spec.setText("规格：" + orderProductItems.xinWeight);
                        // The unit suffix is added only when Utils.isNull reports weightUnit as
                        // set, giving the price followed by a slash and the unit, or the bare
                        // price.
                        item_bulk_goods_unit_price.setText("单价：¥" + FormatUtil.changeF2Y(orderProductItems.weightUnitPrice) + (Utils.isNull(orderProductItems.weightUnit) ? "" : "/" + orderProductItems.weightUnit));
                        item_bulk_goods_spec.setVisibility(View.VISIBLE);
                        item_bulk_goods_unit_price.setVisibility(View.VISIBLE);
                        product_price.setText("¥" + FormatUtil.changeF2Y(orderProductItems.weightSalePrice));
                    } else {
                        specText.setText(orderProductItems.specText);
                        specText.setVisibility(View.VISIBLE);
                        product_price.setText("¥" + FormatUtil.changeF2Y(orderProductItems.unCrossedPrice));
                    }
                    product_real_price.setText("¥" + FormatUtil.changeF2Y(orderProductItems.salePrice));
                    name.setText(orderProductItems.name);
                    holder.orderProductLayout.addView(view);
                    // The separator line shows above every product except the first one in the
                    // order.
                    if (mDatas.get(position).orderItemsList.indexOf(orderProductItems) > 0) {
                        top_line.setVisibility(View.VISIBLE);
                    } else {
                        top_line.setVisibility(View.GONE);
                    }
                }


            }

            /**
             * bizType
             * 1：显示"团"
             * 2、6：显示"预"
             */
            if (mDatas.get(position).bizType == 1) {
                holder.product_state.setVisibility(View.VISIBLE);
                holder.product_state.setText("团");
                holder.product_state.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.f95d5b));
            } else if (mDatas.get(position).bizType == 2 || mDatas.get(position).bizType == 6) {
                holder.product_state.setVisibility(View.VISIBLE);
                holder.product_state.setText("预");
                holder.product_state.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_53c287));
            } else {
                holder.product_state.setVisibility(View.GONE);
            }


            // Tapping the products opens the order detail for this row's orderId and shopId,
            // waiting for a result so that a RESULT_OK return reloads the list.
            holder.orderProductLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("orderId", mDatas.get(position).orderId);
                    bundle.putLong("shopId", mDatas.get(position).shopId);
                    startActivityForResult(OrderDetailActivity.class, bundle, ORDERDETAILACTIVITY_REQUESTCODE);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards against a null list, though mDatas is assigned at construction.
            return mDatas == null ? 0 : mDatas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout orderShopLayout;
            LinearLayout orderProductLayout;
            TextView orderPriceText;
            TextView orderShopName;
            TextView orderStatusText;
            TextView productBottomCutLine;
            TimeTextView orderCancelTimer;
            TextView orderItemFirstBtn;
            TextView orderItemSecondBtn;
            RelativeLayout orderBottomLayout;
            LinearLayout orderItemBtnLayout;
            TextView product_state;
            LinearLayout mainLayout;

            public MyViewHolder(View itemView) {
                super(itemView);
                orderShopLayout = (RelativeLayout) itemView.findViewById(R.id.order_shop_layout);
                orderProductLayout = (LinearLayout) itemView.findViewById(R.id.order_product_layout);
                orderPriceText = (TextView) itemView.findViewById(R.id.order_price_text);
                orderShopName = (TextView) itemView.findViewById(R.id.order_shop_name);
                orderStatusText = (TextView) itemView.findViewById(R.id.order_status_text);
                orderCancelTimer = (TimeTextView) itemView.findViewById(R.id.order_cancel_timer);
                productBottomCutLine = (TextView) itemView.findViewById(R.id.product_bottom_cut_line);
                orderItemFirstBtn = (TextView) itemView.findViewById(R.id.order_item_first_btn);
                orderItemSecondBtn = (TextView) itemView.findViewById(R.id.order_item_second_btn);
                product_state = (TextView) itemView.findViewById(R.id.product_state);
                orderBottomLayout = (RelativeLayout) itemView.findViewById(R.id.order_bottom_layout);
                mainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);
                orderItemBtnLayout = (LinearLayout) itemView.findViewById(R.id.order_item_btn_layout);
            }
        }
    }

    /**
     * Click handler for one row button. position and isFirstBtn are fixed when the row is bound,
     * and the action type is read from a fresh status model at click time.
     */
    class OrderOperateListener implements View.OnClickListener {
        int position;
        OrderStatus.OrderActionType btnActionType;
        boolean isFirstBtn = false;
        OrderStateInfoModel orderStateInfoModel;

        public OrderOperateListener(int position, boolean isFirstBtn) {
            this.position = position;
            this.isFirstBtn = isFirstBtn;
        }

        @Override
        public void onClick(View view) {
            orderStateInfoModel = OrderStatus.getOrderStatus(mDatas.get(position));
            if (isFirstBtn) {
                btnActionType = orderStateInfoModel.firstBtnActionType;
            } else {
                btnActionType = orderStateInfoModel.secondBtnActionType;
            }
            // Action types not listed here, including the no-tap type, do nothing on click.
            switch (btnActionType) {
                case ORDER_ACTION_PAY:
                    onPay(position, orderStateInfoModel.currentPayMoney);
                    break;
                case ORDER_ACTION_DELETE:
                    deleteOrder(mDatas.get(position).orderId + "");
                    break;
                case ORDER_ACTION_AGAIN_BUY:
                    addToCart(mDatas.get(position).orderId + "");
                    break;
                case ORDER_ACTION_CONFIR:
                    confirmOrder(mDatas.get(position).orderId + "");
                    break;
                case ORDER_ACTION_CANCEL:
                    // A non-empty tips string blocks cancelling and is shown instead. Otherwise
                    // the row is stored and the reason picker opens, which reaches cancelOrder
                    // through the handler.
                    if (orderStateInfoModel.tips != null && orderStateInfoModel.tips.length() > 0) {
                        showShortToast(orderStateInfoModel.tips);
                    } else {
                        getCurrentPosition = position;
                        pickerView.show();
                    }
                    break;
            }
        }
    }

    /**
     * Opens the payment result screen for the last parent order id sent by pay(), then finishes
     * the host activity.
     */
    void toResult() {
        Intent intent = new Intent(getActivity(), PayResultActivity.class);
        intent.putExtra("orderId", orderParentId);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when a receiver was set.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the order detail screen reloads page one; other request codes or
        // results leave the list as it is.
        if (requestCode == ORDERDETAILACTIVITY_REQUESTCODE && resultCode == getActivity().RESULT_OK) {
            onRefresh();
        }
    }
}
