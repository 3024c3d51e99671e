/*
 * Shows one order's details, fetched by the id in the launching intent's "orderId" extra, and lets
 * the user cancel the order, pay for it or confirm receipt. Network work uses BaseActivity's
 * request callbacks: onConnection runs the OrderService call picked by request code, and
 * onProcessData and onException pass the result, with handler, to LoginActivity helpers.
 * showOrderDetail copies orderData into the views, then picks the buttons and status texts from
 * the order, pay and ship status. Each onResume reloads the order, and the countdown task is
 * posted on handler only while the activity is resumed and orderData is present.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.manager.bean.OrderCancelReasonInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.order.OrderDataResult;
import com.seldevan.mall.manager.bean.order.OrderDataResult.OrderItemData;
import com.seldevan.mall.manager.bean.order.OrderDataResult.OrderPmt;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.OrderService;
import com.seldevan.mall.utils.AmountUtils;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.LogisticsStepsBuilder;
import com.seldevan.mall.view.NoScrollListView;
import com.seldevan.mall.view.ads.OrderItemAdapter;
import com.seldevan.mall.view.ads.OrderStatusText;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.ListDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private Button cancelButton, confirmButton;
	private ScrollView contentScroll;
	private TextView contentView, orderIdText, createTimeText, memoText,
			promotionText, taxTitleText, taxContentText, statusHint,
			promotionAmountText, payAmountText, statusTitle,
			shippingText, addressText, paymentText,
			expressFeeText;
	TextView countdownText;
	private NoScrollListView itemList;
	private View headerView, actionsView, logisticsClickView;
	/**
	 * Set once in onCreate from the "orderId" extra and null when that extra is absent; it is the
	 * only argument of request code 1.
	 */
	private String orderId;

	/**
	 * Null until an order has been stored here; payOrConfirmReceipt and onResume check for that,
	 * but showOrderDetail, getRemainingTime, updateCountdown and getShipInfo dereference it
	 * directly, so they must only run once it is set.
	 */
	OrderDataResult orderData = null;
	private TextView titleText = null;
	private TextView quantityText = null;

	ImageView logisticsIcon = null;
	LinearLayout logisticsContainer = null;
	OrderItemAdapter itemAdapter = null;
	LinearLayout logisticsView = null;
	/**
	 * -1 means the offset has not been read yet; getRemainingTime loads it from preferences on
	 * first use and adds it to the device clock.
	 */
	private long serverTimeOffset = -1;
	/**
	 * 定义时间格式器
	 */
	SimpleDateFormat dateFormat = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_detail);
		Intent intent = getIntent();
		orderId = null;
		if (intent != null) {
			orderId = intent.getStringExtra("orderId");
		}
		// No request is sent here; the first load happens in onResume, which follows onCreate.
		initViews();

	}

	/**
	 * For orders that allow no action: both buttons are hidden and the hint cleared, while the
	 * actions area is made visible so statusTitle, set from the string resource id, still shows.
	 */
	private void showClosedStatus(int statusId) {
		cancelButton.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		statusHint.setText("");
		statusTitle.setText(statusId);
		actionsView.setVisibility(View.VISIBLE);
	}

	private void showLogistics(OrderDataResult orderData) {

		// With no logistics steps, only the "no logistics" hint is shown. The icon stays hidden as
		// set in initViews.
		if (orderData.logisticsDetailInfo == null
				|| orderData.logisticsDetailInfo.msteps == null
				|| orderData.logisticsDetailInfo.msteps.isEmpty()) {
			TextView noLogisticsHint = (TextView) findViewById(R.id.hint_no_logistics);
			noLogisticsHint.setVisibility(View.VISIBLE);
			return;
		}

		// Cleared first so a repeated render replaces the steps view instead of appending a second
		// copy.
		if (logisticsContainer != null) {
			logisticsContainer.removeAllViews();
		}
		logisticsIcon.setVisibility(View.VISIBLE);
		logisticsView = new LogisticsStepsBuilder(OrderDetailActivity.this,
				orderData.logisticsDetailInfo.msteps).build();
		logisticsIcon.setBackgroundResource(R.drawable.logistics_icon);
		logisticsContainer.addView(logisticsView);

	}

	private void showConfirmDialog(OrderDataResult orderData) {
		try {
			// The listener gets this order; any exception while showing the dialog is reported to
			// CrashReporter and printed rather than thrown.
			ConfirmDialog.show(this, R.string.confirm_receipt_question, R.string.confirm_dialog_cancel, R.string.confirm_dialog_ok, new ConfirmReceiptListener(this,
					orderData));
		} catch (Exception e) {
			CrashReporter.getInstance().report(e, null);
			e.printStackTrace();
		}

	}

	private DecimalFormat priceFormat = new DecimalFormat("0.00");

	/**
	 * Must run before any other method touches the view fields. The header and logistics icon
	 * start hidden, and both buttons share this activity's onClick, which tells them apart by
	 * identity.
	 */
	private void initViews() {
		setTitleBarBackground(R.string.order_detail);
		hideTitleBar();
		contentView = (TextView) findViewById(R.id.content);

		headerView = findViewById(R.id.header);
		headerView.setVisibility(View.GONE);

		titleText = (TextView) findViewById(R.id.title);

		logisticsIcon = (ImageView) findViewById(R.id.btn_logistics);
		logisticsIcon.setVisibility(View.GONE);
		logisticsClickView = findViewById(R.id.layout_order_detail);
		logisticsClickView.setOnClickListener(new ViewClickListener(this));
		logisticsContainer = (LinearLayout) findViewById(R.id.container_logistics);
		contentScroll = (ScrollView) findViewById(R.id.detail_content);

		orderIdText = (TextView) findViewById(R.id.order_id);

		confirmButton = (Button) findViewById(R.id.confirm);
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		createTimeText = (TextView) findViewById(R.id.create_time);
		memoText = (TextView) findViewById(R.id.memo);

		promotionText = (TextView) findViewById(R.id.promotion);
		taxTitleText = (TextView) findViewById(R.id.tax_title);
		taxContentText = (TextView) findViewById(R.id.tax_content);
		promotionAmountText = (TextView) findViewById(R.id.promotion_amount);
		payAmountText = (TextView) findViewById(R.id.pay_amount);
		// 当前订单状态
		statusTitle = (TextView) findViewById(R.id.order_status_title);

		countdownText = (TextView) findViewById(R.id.remaining_time);
		statusHint = (TextView) findViewById(R.id.hint);
		actionsView = findViewById(R.id.actions);
		quantityText = (TextView) findViewById(R.id.quantity);
		paymentText = (TextView) findViewById(R.id.payment);
		expressFeeText = (TextView) findViewById(R.id.express_fee);
		shippingText = (TextView) findViewById(R.id.shipping);
		addressText = (TextView) findViewById(R.id.address);
		itemList = (NoScrollListView) findViewById(R.id.item_list);
		itemAdapter = new OrderItemAdapter(this);
		itemList.setAdapter(itemAdapter);
		itemList.setOnItemClickListener(new ItemClickListener(this));
	}

	private void loadOrderDetail() {
		// Request code 1 matches case 1 in onConnection (getOrderDetailInfo) and in onProcessData.
		requestData(1, orderId);
	}

	OrderCancelReasonInfo cancelReason = null;
	String[] cancelReasonItems = null;

	/**
	 * Does nothing until cancelReasonItems is set; the same array goes to the dialog and to the
	 * listener that handles the choice.
	 */
	public void showCancelReasons() {
		String[] items = cancelReasonItems;
		if (items != null) {
			CancelReasonListener listener = new CancelReasonListener(this,
					items);
			new ListDialog(this, listener,
					getText(R.string.choose_cancel_reason).toString(),
					items, 0).show();
		}
	}

	/**
	 * Confirmed-receipt orders (flag set in updateButtons) only open the confirm dialog. Otherwise
	 * PayActivity gets a one-element id list, the summed buyNum as a string (items with buyNum 2
	 * and 3 give "5"), the pay total after AmountUtils.changeF2Y with a currency sign in front,
	 * the payment and the group-buy flag.
	 */
	public void payOrConfirmReceipt() {
		if (Utils.isNull(orderData)) {
			return;
		}
		if (orderData.isConfirmReceipt) {
			showConfirmDialog(orderData);
			return;
		}
		int num = 0;
		for (OrderItemData item : orderData.orderItemsList) {
			num += item.buyNum;
		}

		ArrayList<String> orderList = new ArrayList<String>();
		orderList.add(orderData.orderId);
		Intent intent = new Intent(OrderDetailActivity.this, PayActivity.class);
		intent.putStringArrayListExtra("ORDER_ID", orderList);
		intent.putExtra("total_num", num + "");
		intent.putExtra("total_amount",
				"￥" + AmountUtils.changeF2Y(String.valueOf(orderData.totalPayAmount)));
		intent.putExtra("payment", orderData.payment);

		boolean isTuangou = false;
		// True only when groupType is present and parses to something other than -1; a non-numeric
		// groupType makes parseInt throw NumberFormatException.
		if (!Utils.isNull(orderData.groupType) && Integer.parseInt(orderData.groupType) != -1) {
			isTuangou = true;
		}
		intent.putExtra("isTuangou", isTuangou);
		startActivity(intent);
	}

	Handler handler = new OrderDetailHandler(this);

	/**
	 * data holds the call's arguments: code 1 takes the order id, code 5 two strings passed to
	 * doCancelOrder, code 6 the order id, and code 2 none. Any other code returns null.
	 */
	@Override
	public Object onConnection(int requestCode, Object... data)
			throws VNullPointerException {
		Response response = null;

		switch (requestCode) {
			case 1: {
				OrderService service = new OrderService();
				String orderId = (String) data[0];
				response = service.getOrderDetailInfo(orderId);
			}
				break;
			case 2: {
				OrderService service = new OrderService();
				response = service.getOrderCancelReasons();
			}
				break;

			case 5: {
				// 取消订单
				OrderService service = new OrderService();
				response = service.doCancelOrder((String) data[0],
						(String) data[1]);
			}
				break;
			case 6: {
				// 确认收货
				OrderService service = new OrderService();
				response = service.confirmReceipt((String) data[0]);
			}
				break;
			default:
				break;
		}
		return response;
	}

	@Override
	public void onProcessData(int requestCode, Object data) {
		// The loading dialog is dismissed first, whatever the result. Detail (1) and reason (2)
		// loads go through handleResponse, and cancel (5) and confirm-receipt (6) actions through
		// handleActionResponse. Other codes are ignored.
		LoadingDialog.dismiss();
		Response response = null;
		switch (requestCode) {
			case 1:
				response = (Response) data;
				LoginActivity.handleResponse(this, handler, response,
						1, 6, R.string.load_failed_retry_later);
				break;
			case 2:
				response = (Response) data;
				LoginActivity.handleResponse(this, handler, response, 4, 0,
						R.string.load_failed_retry_later);
				break;
			case 5: {
				response = (Response) data;
				LoginActivity.handleActionResponse(this, handler, response, 5, 0,
						R.string.load_failed_retry_later, false);

			}
				break;
			case 6: {
				response = (Response) data;
				LoginActivity.handleActionResponse(this, handler, response, 7, 0,
						R.string.load_failed_retry_later, false);
			}
				break;
		}

	}

	@Override
	public void onException(int requestCode, BaseException e) {
		// Only the detail load (code 1) uses the base class handling; every other code shows the
		// exception text as a toast.
		LoadingDialog.dismiss();

		switch (requestCode) {
			case 1:
				super.onException(requestCode, e);
				break;
			case 5:
			default:
				ToastUtil.show(getApplicationContext(), e.toString());
				break;
		}
	}

	/**
	 * Gives milliseconds left before the pay deadline, using server-adjusted time. For example,
	 * created at 1,000,000, a 15-minute timeout gives a deadline of 1,900,000; at an adjusted now
	 * of 1,300,000 the result is 600,000. Group-buy orders return 0. A negative result means the
	 * deadline has passed.
	 */
	final long getRemainingTime() {
		if (serverTimeOffset == -1) {
			serverTimeOffset = Long.valueOf(PreferencesUtils.getString(this,
					"TIME_STEMP", "0"));
		}
		long now = System.currentTimeMillis() + serverTimeOffset;
		long orderCreatedTime = Long.parseLong(orderData.orderCreateTime);

		long remainingTime = 0;
		// 团购不执行倒计时
		if (Utils.isNull(orderData.groupType)
				|| Integer.parseInt(orderData.groupType) == -1) {
			long totalFreezeTime = orderCreatedTime + AppConfig.payTimeoutMinutes * 60000;
			MyLog.error(getClass(), totalFreezeTime + "");
			MyLog.error(getClass(), now + "");
			remainingTime = totalFreezeTime - now;
		}
		return remainingTime;
	}

	Runnable countdownTask = new CountdownTask(this);

	/**
	 * Null-safe count of all buyNum values; 0 when there is no order or no items.
	 */
	private int getTotalBuyNum() {
		int num = 0;
		if (null != orderData && null != orderData.orderItemsList
				&& orderData.orderItemsList.size() > 0) {
			for (OrderItemData itemData : orderData.orderItemsList) {
				num += itemData.buyNum;
			}
		}
		return num;
	}

	// 显示订单详情
	final void showOrderDetail() {
		// Logistics are drawn first, then fields, invoice rows, amounts, address and items, and
		// then the buttons are picked by status.
		showLogistics(orderData);
		orderIdText.setText(orderData.orderId);
		// If orderCreateTime does not parse, the failure is reported and the time text is left as
		// it was.
		try {
			createTimeText.setText(DateUtil.getCurTime(
					Long.parseLong(orderData.orderCreateTime), "yyyy-MM-dd HH:mm"));
		} catch (Exception e) {
			CrashReporter.getInstance().report(e, null);
			e.printStackTrace();
		}
		if (orderData.memo != null) {
			memoText.setText(orderData.memo);
		} else {
			memoText.setText("");
		}
		// A title or content counts as missing when null, empty or the text "null" after trimming,
		// and each missing part hides its own row. The content check runs second, so its outcome
		// decides what contentView shows.
		if (orderData.taxTitle != null && !orderData.taxTitle.equals("")
				&& !orderData.taxTitle.trim().equals("null")) {
			taxTitleText.setText(orderData.taxTitle);
			contentView.setText("");
			findViewById(R.id.no_invoice_row).setVisibility(View.GONE);
		} else {
			findViewById(R.id.tax_title_row).setVisibility(View.GONE);
			contentView.setText(R.string.no_invoice);
		}
		if (orderData.taxContent != null && !orderData.taxContent.equals("")
				&& !orderData.taxContent.trim().equals("null")) {
			taxContentText.setText(orderData.taxContent);
			contentView.setText("");
			findViewById(R.id.no_invoice_row).setVisibility(View.GONE);
		} else {
			findViewById(R.id.tax_content_row).setVisibility(View.GONE);
			contentView.setText(R.string.no_invoice);
		}
		// && binds tighter than ||, so active unpaid orders and dead orders show totalPayAmount,
		// and every other case shows totalRealPayAmount.
		if (orderData.orderStatus.equals("active") && orderData.payStatus == 0
				|| orderData.orderStatus.equals("dead")) {
			payAmountText.setText(getString(R.string.yuan_amount,
					AmountUtils.changeF2Y(String.valueOf(orderData.totalPayAmount))));
		} else {
			payAmountText.setText(getString(R.string.yuan_amount,
					AmountUtils.changeF2Y(String.valueOf(orderData.totalRealPayAmount))));
		}
		paymentText.setText(orderData.paymentZh);
		expressFeeText.setText(getString(R.string.yuan_amount,
				AmountUtils.changeF2Y(String.valueOf(orderData.expressFee))));
		quantityText.setText(getString(R.string.total_pieces, Integer.valueOf(getTotalBuyNum())));
		shippingText.setText(orderData.shipping);
		addressText.setText(getShipInfo());
		if (orderData.orderItemsList != null) {
			itemAdapter.setData(orderData.orderItemsList);
			itemAdapter.notifyDataSetChanged();
		}
		String promotionAmount = AmountUtils.changeF2Y(orderData.orderPromotionAmount);
		promotionAmountText.setText(getString(R.string.yuan_amount, promotionAmount));
		promotionText.setText("\u65e0");
		String promotions = "";
		// Each non-null promotion adds toolName and ad on its own line; with none, promotionText
		// keeps the default set just above. orderPmtList itself must be non-null.
		if (!orderData.orderPmtList.isEmpty()) {
			for (OrderPmt pmt : orderData.orderPmtList) {
				if (!Utils.isNull(pmt)) {
					promotions = promotions + pmt.toolName + pmt.ad + "\n";
				}
			}
		}
		if (!Utils.isNull(promotions)) {
			promotionText.setText(promotions);
		}
		// Posted rather than run, so RefreshTask runs after this method has returned.
		handler.post(new RefreshTask(this));
		// Statuses other than these four leave the buttons and titles as they already were.
		if (orderData.orderStatus.equals("active")) {
			if (orderData.payStatus == 0) {
				updateButtons(true, orderData);
			} else {
				updateButtons(false, orderData);
			}
		} else if (orderData.orderStatus.equals("dead")) {
			showClosedStatus(R.string.order_cancelled);
		} else if (orderData.orderStatus.equals("finish")) {
			showClosedStatus(R.string.order_finished);
		} else if (orderData.orderStatus.equals("canceling")) {
			showClosedStatus(R.string.order_canceling);
		}
		// Group-buy orders also hide these two views.
		if (!Utils.isNull(orderData.groupType) && Integer.parseInt(orderData.groupType) != -1) {
			findViewById(R.id.id_7f0601b5).setVisibility(View.GONE);
			findViewById(R.id.id_7f0601b6).setVisibility(View.GONE);
		}
	}

	void updateCountdown() {
		// Group-buy orders have no pay time limit (getRemainingTime gives them 0): they stay payable and cancellable.
		if (!Utils.isNull(orderData.groupType) && Integer.parseInt(orderData.groupType) != -1) {
			return;
		}
		// Both buttons are hidden here whether or not time remains; an expired order also loses
		// its hint and countdown text.
		cancelButton.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		if (getRemainingTime() <= 0) {// 订单失效
			statusHint.setText("");
			countdownText.setVisibility(View.GONE);
		} else {
			this.statusTitle.setText(R.string.awaiting_payment);
		}
	}

	/**
	 * Sets button visibility, tags and status texts for an active order. Unpaid orders show both
	 * buttons and start PayStatusTask. A paid, shipped order turns confirm into "confirm receipt"
	 * and sets isConfirmReceipt, which payOrConfirmReceipt checks. A paid, unshipped order shows
	 * cancel only. Any other state hides both.
	 */
	void updateButtons(boolean isUnpaid, OrderDataResult result) {
		statusHint.setVisibility(View.VISIBLE);
		statusTitle.setVisibility(View.VISIBLE);
		if (isUnpaid) { // 未支付。
			cancelButton.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
			actionsView.setVisibility(View.VISIBLE);
			statusTitle.setText(OrderStatusText.getPayStatusText(result.payStatus, 1L, "active"));
			new PayStatusTask(this).execute();
		} else if (result.orderStatus.equals("active") && result.payStatus == 1
				&& result.shipStatus == 1) { // 已付款，已发货。
			cancelButton.setVisibility(View.GONE);
			confirmButton.setTag(result);
			confirmButton.setText(R.string.confirm_receipt);// 确认收货。
			confirmButton.setVisibility(View.VISIBLE);
			result.isConfirmReceipt = true;
			actionsView.setVisibility(View.VISIBLE);
			statusHint.setText(OrderStatusText.getStatusText(this,
					result.payStatus, 1L, result.orderStatus, result.shipStatus));
		} else if (result.orderStatus.equals("active") && result.payStatus == 1
				&& result.shipStatus == 0) { // 已经付款，等待发货。
			cancelButton.setVisibility(View.VISIBLE);

			cancelButton.setTag(result);

			confirmButton.setVisibility(View.GONE);
			statusHint.setText(OrderStatusText.getStatusText(this,
					result.payStatus, 1L, result.orderStatus, result.shipStatus));
			actionsView.setVisibility(View.VISIBLE);
		} else { // 其他状态。
			cancelButton.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			statusTitle.setText(OrderStatusText.getShipStatusText(result.shipStatus));
			statusHint.setText(OrderStatusText.getPayStatusText(
					result.payStatus, 1L, "active"));
			actionsView.setVisibility(View.VISIBLE);
		}
		// Placed last so it overrides every branch that showed the cancel button.
		if (!result.allowCancel) {
			cancelButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the receiver block: name, address and phone, with the name and address each followed
	 * by a newline. Store lines follow only when orderSelfArea is present.
	 */
	public String getShipInfo() {
		StringBuffer shipInfo = new StringBuffer();
		shipInfo.append(getStringById(R.string.receiver_label));
		shipInfo.append(orderData.shipName + "\n");
		shipInfo.append(getStringById(R.string.shipping_address_label));
		shipInfo.append(orderData.shipAddr + "\n");
		shipInfo.append(getStringById(R.string.contact_phone_label));
		shipInfo.append(orderData.shipMobile);

		if (Utils.isNull(orderData.orderSelfArea) == false) {
			// 1 uses the delivery-store labels and 0 the pickup labels; any other value adds no
			// store lines.
			if (orderData.isDelivery == 1) {
				shipInfo.append(getStringById(R.string.delivery_store_label));
				shipInfo.append(orderData.orderSelfArea.name + "\n");

				shipInfo.append(getStringById(R.string.store_address_label));
				shipInfo.append(orderData.orderSelfArea.address + "\n");
				shipInfo.append(getStringById(R.string.store_phone_label));
				shipInfo.append(orderData.orderSelfArea.tel);
			} else if (orderData.isDelivery == 0) {
				shipInfo.append(getStringById(R.string.pickup_store_label));
				shipInfo.append(orderData.orderSelfArea.name + "\n");
				shipInfo.append(getStringById(R.string.pickup_address_label));
				shipInfo.append(orderData.orderSelfArea.address + "\n");
				shipInfo.append(getStringById(R.string.pickup_phone_label));
				shipInfo.append(orderData.orderSelfArea.tel);
			}
		}

		return shipInfo.toString();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stops the countdown while the activity is not visible; onResume posts it again.
		handler.removeCallbacks(countdownTask);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The order is fetched again on every resume. The countdown restarts only if a previous
		// load already filled orderData, which is not the case on the first resume after onCreate.
		loadOrderDetail();
		if (null != orderData) {
			handler.post(countdownTask);
		}
	}

	@Override
	public void onClick(View v) {
		// The buttons are compared by identity with the fields set in initViews.
		if (v == cancelButton) {
			showCancelReasons();
		} else if (v == confirmButton) {
			payOrConfirmReceipt();
		}
	}

}
