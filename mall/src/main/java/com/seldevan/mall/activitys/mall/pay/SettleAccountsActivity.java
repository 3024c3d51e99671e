/*
 * Runs the order confirmation screen. onCreate reads the buy type, builds the views and sends
 * request type 1. Every server call goes through requestData, then onConnection, which maps the
 * request type to an OrderService call, then onProcessData, which passes the Response and its
 * codes to LoginActivity.handleResponse with the shared handler. Once settleData holds a
 * settlement, refreshOrder fills the identity, address, shop group, claim and invoice blocks and
 * the price summary. Callbacks from those views change the address, coupons, delivery mode,
 * identity or payment through further requests, and submitOrder checks the shared state before
 * sending request type 4 to create the order.
 */
package com.seldevan.mall.activitys.mall.pay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.account.NewAddressActivity;
import com.seldevan.mall.activitys.account.UserIdCardModifyActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.AddressItem;
import com.seldevan.mall.manager.bean.IdentityItem;
import com.seldevan.mall.manager.bean.OrderPriceInfo.OrderPriceData;
import com.seldevan.mall.manager.bean.Payments;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.SettleOrderInfo;
import com.seldevan.mall.manager.bean.SettleOrderInfo.CartPkgs;
import com.seldevan.mall.manager.bean.SettleOrderInfo.SettleOrderGroupItem;
import com.seldevan.mall.manager.bean.ShopCouponInfo;
import com.seldevan.mall.manager.bean.pay.PaymentsInfo;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.OrderService;
import com.seldevan.mall.utils.AmountUtils;
import com.seldevan.mall.view.AddressCallback;
import com.seldevan.mall.view.AddressListener;
import com.seldevan.mall.view.EmpRecListener;
import com.seldevan.mall.view.IdentityCallback;
import com.seldevan.mall.view.InvoiceCallback;
import com.seldevan.mall.view.LYCAddressView;
import com.seldevan.mall.view.LYCAppEmpRecView;
import com.seldevan.mall.view.LYCIdentityView;
import com.seldevan.mall.view.LYCInvoiceView;
import com.seldevan.mall.view.LYCPaymentView;
import com.seldevan.mall.view.PaymentModeCallback;
import com.seldevan.mall.view.ShopGroupView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 作用：购买业务流程的订单流程界面。即订单确认和确认支付界面
 */
public class SettleAccountsActivity extends BaseActivity implements
		View.OnClickListener, AddressCallback, IdentityCallback, InvoiceCallback,
		EmpRecListener, PaymentModeCallback, AddressListener {
	
	/**
	 * Parent layout that refreshGroups empties and then refills with one ShopGroupView per
	 * settlement group.
	 */
	private LinearLayout groupContainer;
	private LYCAddressView addressView = null;
	/**
	 * Read from the "buytype" intent extra in onCreate and sent with the balance, address change,
	 * order creation, delivery mode and identity requests.
	 */
	private String buyType;
	private LYCIdentityView identityView;
	/**
	 * Set by selectIdentity even when null; when needIdCheck is on, submitOrder refuses to go on
	 * while it is null or its needEdit is "1".
	 */
	private IdentityItem selectedIdentity; // 当前选中的身份证
	/** 订单金额和配送区域，配送信息，支付信息， 余额,底部的按钮* */
	private TextView totalPriceView;
	private TextView discountView;
	TextView payAmountView;
	private TextView freightView;
	private LYCPaymentView paymentView;
	private LYCInvoiceView invoiceView;
	private LinearLayout summaryLayout;
	private EditText remarkEdit;
	private Button submitButton;
	private LYCAppEmpRecView empRecView;
	/**
	 * Payment code sent as the sixth order-creation parameter; it stays "2" until selectPayment or
	 * selectPaymentChecked receives a non-null Payments.
	 */
	String paymentCode = "2";

	private Payments selectedPayment = null;
	/**
	 * Filled from remarkEdit in submitOrder and sent as the last order-creation parameter.
	 */
	private String userName = "";
	/**
	 * Claim values joined with "_" by collectEmpRecIds; when it is the empty string, submitOrder
	 * sends null in its place.
	 */
	private String empRecIds = "";
	

	/** 购买业务流程的订单流程器 */
	private OrderService orderService = new OrderService(); 
	/** 标示是否需要填写支付人信息 */
	private boolean needPayerInfo = false;
	/** 结算单数据模型 */
	SettleOrderInfo.SettleOrderData settleData = null;
	/** 店铺控件的集合类 */
	private List<ShopGroupView> groupViews = new ArrayList<ShopGroupView>();
	/**
	 * Pool of ShopGroupViews detached by refreshGroups; obtainGroupView takes from the front of
	 * this pool before creating new views, so repeated refreshes reuse the widgets.
	 */
	private List<ShopGroupView> spareGroupViews = new ArrayList<ShopGroupView>();

	/** 当前操作的店铺id */
	String currentShopId = null;

	/** 保存优惠券数据的对象集合 */
	Map<String, ShopCouponInfo> shopCoupons = new HashMap<String, ShopCouponInfo>();

	
	/**
	 * Set by refreshAddressView from whether settleData.addresses has entries; submitOrder stops
	 * with a toast while it is false.
	 */
	private boolean hasAddress = false;
	/**
	 * Becomes true in refreshOrder when any group has shopType "4".
	 */
	private boolean hasSpecialShop = false;

	/**
	 * Recomputed by each refreshOrder: true when the group list is non-empty and no group has a
	 * non-null shopType other than "4". When true, showInvoiceView hides the invoice block.
	 */
	private boolean onlySpecialShops = true;

	/**
	 * Passed to LoginActivity.handleResponse with each response, together with the two codes that
	 * onProcessData picks for the request type.
	 */
	private Handler handler = new ResponseHandler(this);

	/**
	 * 获取默认显示的支付方式列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<Payments> loadPaymentList(Context context) {
		// The two string arrays are paired by index and the names array sets the count, so
		// default_payment_codes needs at least as many entries as default_payment_names.
		Resources resources = context.getResources();
		List<Payments> paymentList = new ArrayList<Payments>();
		String[] paymentNames = resources
				.getStringArray(R.array.default_payment_names);
		String[] paymentCodes = resources
				.getStringArray(R.array.default_payment_codes);
		for (int i = 0, size = paymentNames.length; i < size; ++i) {
			Payments payment = new Payments();
			payment.name = paymentNames[i];
			payment.code = paymentCodes[i];
			paymentList.add(payment);
		}
		return paymentList;
	}

	/**
	 * Builds HTML with the first argument in grey (#666666) and all later arguments joined in red
	 * (#FF0000). For example, ("Subtotal", "￥", "12.50") shows a grey Subtotal followed by a red
	 * ￥12.50. At least one argument is required, because args[0] is always read.
	 */
	private void setPriceText(TextView tv, String... args) {
		StringBuilder sb = new StringBuilder();
		sb.append("<font color=#666666>");
		sb.append(args[0]);
		sb.append("</font>");
		sb.append("<font color=#FF0000>");
		for (int i = 1, size = args.length; i < size; ++i) {
			sb.append(args[i]);
		}
		sb.append("</font>");
		tv.setText(Html.fromHtml(sb.toString()));
	}

	
	
	
	
	/**
	 * Shows only the payment title and makes the view visible; onException calls it when request
	 * type 8 fails.
	 */
	private void showPaymentView(PaymentsInfo paymentsInfo) {
		paymentView.showTitleOnly();
		paymentView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * When orderPrice is present, refreshes the four summary texts from it. Then it forwards the
	 * same orderPrice, which may be null, to the shop's group view; updateFlag selects the
	 * updatePrice overload that also takes flag.
	 */
	private void updateGroupPrice(String shopId,
			OrderPriceData orderPrice, boolean updateFlag, boolean flag) {
		if (orderPrice != null) {
			setPriceText(totalPriceView,
					this.getString(R.string.subtotal_settlement), "￥",
					AmountUtils.changeF2Y(String.valueOf(orderPrice.totalPrice)));
			payAmountView.setText("￥"
					+ AmountUtils.changeF2Y(String.valueOf(orderPrice.payAmount)));
			
			
			setPriceText(discountView,
					this.getString(R.string.promotion_discounts), "-￥",
					AmountUtils.changeF2Y(String.valueOf(orderPrice.totalPmt)));
			
			setPriceText(freightView,
					this.getString(R.string.freight_coast_amount), "+￥",
					AmountUtils.changeF2Y(String.valueOf(orderPrice.totalFreight)));
		}
		ShopGroupView groupView = findGroupView(shopId);
		if (groupView != null) {
			if (updateFlag) {
				groupView.updatePrice(orderPrice, flag);
			} else {
				groupView.updatePrice(orderPrice);
			}
		}
	}

	/**
	 * Scans every package of every group and shows one long toast at the first package whose
	 * orderType is "20" or "30". It returns silently when the address, its selfId or the group
	 * list is missing or empty. It only warns; neither the address nor the order is changed.
	 */
	private void checkAddressRestriction(AddressItem addressInfo) {
		if (addressInfo == null || addressInfo.selfId == null
				|| settleData == null || settleData.groups == null
				|| settleData.groups.size() <= 0) {
			return;
		}
		for (SettleOrderGroupItem groupItem : settleData.groups) {
			if (groupItem != null && groupItem.pkgs != null
					&& groupItem.pkgs.size() > 0) {
				for (CartPkgs pkgs : groupItem.pkgs) {
					if (pkgs != null
							&& pkgs.orderType != null
							&& (pkgs.orderType.equals("20") || pkgs.orderType
									.equals("30"))) {
						Toast.makeText(this,
								R.string.can_not_deliver_to_specific_address,
								Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
		}
	}
	
	/**
	 * 
	 * 根据店铺Id得出其对应的ShopGroupView的实体对象
	 * 
	 * @return 返回ShopGroupView的实体对象
	 */
	private ShopGroupView findGroupView(String shopId) {
		// Linear search over the views currently attached; returns the first one whose
		// matchesShopId accepts the id, or null, so callers must check for null.
		ShopGroupView findend = null;
		for (ShopGroupView groupView : groupViews) {
			if (groupView.matchesShopId(shopId)) {
				findend = groupView;
				break;
			}
		}
		return findend;
	}
	
    /**
     * 设置布局控制控件
     */
	private void initViews() {
		// Every optional block is hidden here and shown only by refreshOrder once settlement data
		// arrives; the header is hidden and no code here shows it again.
		hideTitleBar(R.string.title_orderconfirm);
		View header = findViewById(R.id.rl_settle_account_header);
		header.setVisibility(View.GONE);

		paymentView = (LYCPaymentView) findViewById(R.id.rl_settle_account_payment);
		paymentView.setCallback(this, this);
		paymentView.setVisibility(View.GONE);

		invoiceView = (LYCInvoiceView) findViewById(R.id.rl_settle_account_invoice);
		invoiceView.setCallback(this, this);
		invoiceView.setVisibility(View.GONE);

		summaryLayout = (LinearLayout) findViewById(R.id.settle_account_summary);
		summaryLayout.setVisibility(View.GONE);
		remarkEdit = (EditText) findViewById(R.id.settle_account_remak_edit);

		empRecView = (LYCAppEmpRecView) findViewById(R.id.app_emprec);
		empRecView.setAppEmpRec(this);
		empRecView.setVisibility(View.GONE);

		totalPriceView = (TextView) findViewById(R.id.settle_account_total_price);
		discountView = (TextView) findViewById(R.id.settle_account_total_mcrm);
		payAmountView = (TextView) findViewById(R.id.settle_account_pay_amount);
		freightView = (TextView) findViewById(R.id.settle_account_tariff);

		addressView = (LYCAddressView) findViewById(R.id.rl_settle_account_address);
		addressView.setCallback(this, this);
		addressView.setVisibility(View.GONE);

		identityView = (LYCIdentityView) findViewById(R.id.settle_account_idcheck);
		identityView.setCallback(this, this);
		identityView.setVisibility(View.GONE);
		groupContainer = (LinearLayout) findViewById(R.id.settle_account_shop_layout);
		
		submitButton = (Button) findViewById(R.id.sucmit_settler_account);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * 作用：请求订单信息
	 */
	private void requestOrderBalance() {
		// Request type 1 maps to orderService.addOrderBalance in onConnection. It is sent again
		// when the identity editor returns RESULT_OK.
		requestData(1, new Object[] { buyType });
	}

	
	private void refreshAddressView() {
		// Picks the last address flagged selected, falling back to the first entry. With a null or
		// empty list, the view gets a null address and hasAddress becomes false. A non-null list
		// must be an ArrayList, or the cast below throws ClassCastException.
		AddressItem address = null;
		if (settleData.addresses != null && settleData.addresses.size() > 0) {
			for (AddressItem addr : settleData.addresses) {
				if (addr.selected) {
					address = addr;
				}
			}
			if (address == null) {
				address = settleData.addresses.get(0);
			}
			hasAddress = true;
		} else {
			hasAddress = false;
		}
		addressView.setAddressData(address, (ArrayList<AddressItem>) settleData.addresses);
		addressView.setVisibility(View.VISIBLE);
		checkAddressRestriction(address);
	}
	
	/**
	 * 刷新订单整体布局
	 */
	final void refreshOrder() {
		// refreshOrder can be reached before any settlement has been received, and every later
		// step reads settleData.
		if (settleData == null) {
			return;
		}

		if (settleData.groups != null) {
			for (SettleOrderGroupItem groupItem : settleData.groups) {
				if (groupItem.shopType != null
						&& groupItem.shopType.equals("4")) {
					hasSpecialShop = true;
				}
			}
		}

		// Reset before scanning so that the result of an earlier refresh does not carry over.
		// Example: shopTypes ["4", null] give true, ["4", "1"] give false, and an empty or null
		// list gives false.
		onlySpecialShops = true;
		// 判断一下清单里是否全部是shopType为"4"的店铺
		if (settleData.groups != null && settleData.groups.size() > 0) {
			for (SettleOrderGroupItem groupItem : settleData.groups) {
				if (groupItem.shopType != null) {
					if (!groupItem.shopType.equals("4")) {
						onlySpecialShops = false;
					}
				}
			}
		} else {
			onlySpecialShops = false;
		}

		// The order below matters. showIdentityView and refreshAddressView read the flags computed
		// above, and showInvoiceView uses onlySpecialShops to decide whether the invoice block is
		// shown.
		showIdentityView();
		
		// 地址信息
		refreshAddressView();
		
		// 购物清单信息
		refreshGroups();
		
		// 初始化员工认领相关信息
		refreshEmpRec();
		
		// 发票信息
		showInvoiceView();

		// 显示结算清单中的购物清单信息
		summaryLayout.setVisibility(View.VISIBLE);
		// The summary here comes from the settleData totals, while updateGroupPrice refreshes the
		// same texts from an OrderPriceData.
		setPriceText(totalPriceView,
				this.getString(R.string.subtotal_settlement), "￥",
				AmountUtils.changeF2Y(String.valueOf(settleData.totalPrice)));
		payAmountView.setText("￥" + AmountUtils.changeF2Y(settleData.payAmount));
		setPriceText(discountView, this
				.getString(R.string.promotion_discounts), "-￥",
				AmountUtils.changeF2Y(String.valueOf(settleData.totalPmt)));
		
		setPriceText(freightView, this
				.getString(R.string.freight_coast_amount), "+￥",
				AmountUtils.changeF2Y(String.valueOf(settleData.totalFreight)));
		// Runs after all blocks are filled and moves focus to the placeholder view.
		clearInitialFocus();
	}
	
	/**
	 * 刷新购物清单
	 */
	private void refreshGroups() {
		// Old views are detached and moved to the spare pool before the list is cleared, so
		// obtainGroupView hands them back instead of inflating new ones. Each group gets the
		// R.dimen.dp10 top margin.
		groupContainer.removeAllViews();
		spareGroupViews.addAll(groupViews);
		groupViews.clear();
		if (settleData.groups != null && settleData.groups.size() > 0) {
			for (int i = 0, size = settleData.groups.size(); i < size; ++i) {
				ShopGroupView groupView = obtainGroupView();
				groupView.setActivity(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.topMargin = getResources().getDimensionPixelSize(
						R.dimen.dp10);
				groupContainer.addView(groupView, lp);
				groupViews.add(groupView);
				groupView.setData(settleData.groups.get(i));
			}
		}
	}

	
	/**
	 * 刷新员工认领数据
	 */
	private void refreshEmpRec() {
		// A null or empty claim list hides the block; otherwise the block is filled and shown.
		if(settleData.jlList == null || settleData.jlList.size() == 0) {
			empRecView.setVisibility(View.GONE);
		} else {
			empRecView.setAppEmpRecData(settleData.jlList);
			empRecView.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 初始化InvoiceView的可见性
	 */
	public void showInvoiceView() {

		// When some group is not of shopType "4", the block is shown only if taxContent has
		// entries. With no entries, its visibility is left as it was, which is hidden after
		// initViews.
		if (onlySpecialShops == false) {
			// 初始化“增票信息”数据
			if (settleData.taxContent != null
					&& settleData.taxContent.size() > 0) {
				invoiceView.setInvoiceViewData(settleData.taxContent);
				invoiceView.setVisibility(View.VISIBLE);
			}
		} else {
			// 隐藏"发票信息"
			invoiceView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获得Identity view数据
	 */
	public void showIdentityView() {
		
		// Identity selection is shown only when the server asks for the check and has sent a card
		// list; that list must be an ArrayList for the cast.
		if ((settleData.idCards != null) && settleData.needIdCheck) { // 需要身份证认证的分支
			identityView
					.setIdentityData((ArrayList<IdentityItem>) settleData.idCards);
			identityView.setVisibility(View.VISIBLE);
		} else { // 不用身份证认证的分支
			identityView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 更新地址信息
	 */
	@Override
	public void changeAddress(AddressItem currentItem) {
		//申请改变订单地址（确认支付界面）
		requestData(3, new Object[] {buyType, currentItem.addrId});
	}

	/**
	 * 编辑地址信息
	 */
	@Override
	public void editAddress(AddressItem currentItem) {
		// Copies selfId into collUid before passing the item to NewAddressActivity. Request code 0
		// makes onActivityResult send the returned addrId to changeOrderAddress, and a null item
		// opens the editor with no data.
		Intent intent = new Intent();
		if (currentItem != null) {
			currentItem.collUid = currentItem.selfId;
			intent.putExtra("data", currentItem);
		}
		intent.setClass(this, NewAddressActivity.class);
		startActivityForResult(intent, 0);
	}
	

	/**
	 * "确认支付"按钮触发
	 */
	public void submitOrder() {
		
		// Each check shows a toast and returns on failure, in this order: missing address; then,
		// when needIdCheck is set, no identity or one marked for editing; then a non-zero
		// submitTag, whose tip is shown. settleData is read here without a check, so it must be
		// loaded before the button is used.
		if (!hasAddress) {
			// 没有地址
			ToastUtils.show(this, R.string.no_recevie_address);
			return;
		}
		
		if (settleData.needIdCheck)// 身份证测试机制
		{
			if (selectedIdentity == null) {
				// 没有选择身份证
				ToastUtils.show(this, "没有选择身份证");
				return;
			}
			if ("1".equals(selectedIdentity.needEdit)) {
				// 需要编辑身份证
				ToastUtils.show(this, selectedIdentity.editReason);
				return;
			}
		}

		if (settleData != null && settleData.submitTag != 0) {
			ToastUtils.show(this, settleData.tip);
			return;
		}
		

		// Claim ids are gathered only when the settlement offers claims.
		if (settleData.jlList != null && settleData.jlList.size() != 0) {
			collectEmpRecIds();
		}

		userName = this.remarkEdit.getText().toString().trim();
		if (userName == null) {
			userName = "";
		}

		// A remark containing "&" is rejected before anything is sent.
		if (userName.contains("&")) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			return;
		}

		// When payer info is required, both phone and name must be non-blank. Parameters follow
		// the onConnection order: name, phone, id, buyType, claim ids or null, payment code,
		// remark.
		if (needPayerInfo) {
			if (payerPhone.trim().equals("") || payerName.trim().equals("")) {
				ToastUtils.show(this, R.string.please_input_payer);
			} else {
				if(!empRecIds.equals(""))
				{
					requestData(4, payerName, payerPhone,
							payerId, buyType, empRecIds, paymentCode, userName);
				}
				else
				{
					requestData(4, payerName, payerPhone,
							payerId, buyType, null, paymentCode, userName);
				}
			}
		} 
		else {
			// Without payer info, the three payer parameters are sent as null.
			if(!empRecIds.equals(""))
			{
				requestData(4, null, null,
						null, buyType, empRecIds, paymentCode, userName);
			}
			else
			{
				requestData(4, null, null,
						null, buyType, null, paymentCode, userName);
			}
			
		}

	}
	
	/**
	 * Filled by setPayerInfo and cleared each time setNeedPayerInfo runs, so payer data entered
	 * under an earlier setting is dropped.
	 */
	private String payerName = "";
	private String payerPhone = "";
	private String payerId = "";

	@Override
	public void setNeedPayerInfo(boolean display) {
		needPayerInfo = display;
		payerName = "";
		payerPhone = "";
		payerId = "";
	}

	@Override
	public void setPayerInfo(String userId, String phone, String name) {
		// The userId argument is stored as payerId, which is sent third to createOrder.
		payerName = name;
		payerPhone = phone;
		//身份证
		payerId = userId;
	}
	
	/**
	 * 作用：收到创建地址的响应成功后更新订单的地址到服务端
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. Code 0 comes from the address editor and moves the order to
		// the returned addrId; code 1 comes from the identity editor and reloads the whole
		// settlement.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0:
					// data is used directly, so the address editor must return an Intent along
					// with RESULT_OK.
					String addrId = data.getStringExtra("addrId");
					if (addrId != null)
					changeOrderAddress(addrId);
					break;
				case 1:
					requestOrderBalance();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void createAddress(AddressItem currentItem) {
		// Same launch as editAddress; both use request code 0, so either result changes the order
		// address.
		Intent intent = new Intent();
		if (currentItem != null) {
			currentItem.collUid = currentItem.selfId;
			intent.putExtra("data", currentItem);
		}
		intent.setClass(this, NewAddressActivity.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * 作用：改变订单收货地址
	 * 
	 * @param addressId       地址id
	 */
	@Override
	public void changeOrderAddress(String addressId) {
		// Request type 3 maps to orderService.doChangeOrderAddress with the buy type and the
		// address id.
		requestData(3, new Object[] {buyType, addressId});
	}

	@Override
	public void onClick(View v) {
		// initViews registers this listener only on the submit button.
		if (v == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.sucmit_settler_account:
				submitOrder();
			    break;
			default:
			    break;
		}
	}

	/**
	 * 作用：界面初始化后加载订单数据
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// buyType is read before requestOrderBalance, which sends it. setContentView comes before
		// initViews because findViewById needs the layout.
		buyType = getIntent().getStringExtra("buytype");
		setContentView(R.layout.settle_account_layout);
		hideTitleBar();
		initViews();
		requestOrderBalance();
	}

	/**
	 * 作用：请求异常后处理事件
	 */
	@Override
	public void onException(int reqType, BaseException e) {
		// The loading dialog is dismissed on every failure. Type 1 goes to the base handling, type
		// 8 still reveals the payment title, and the other types toast the exception text.
		LoadingDialog.dismiss();
		switch (reqType) {
			case 1:
				super.onException(reqType, e);
				break;
			case 8:
				showPaymentView(null);
				break;
			default:
				ToastUtils.show(this.getApplicationContext(), e.toString());
				break;
		}
	}

	/**
	 * 作用：请求成功后处理返回数据
	 */
	@Override
	public void onProcessData(int reqType, Object data) {
		// Each request type passes its Response to LoginActivity.handleResponse with two codes for
		// the handler and an error string; types 7 and 8 also pass false.
		LoadingDialog.dismiss();
		switch (reqType) {
			case 1:
				LoginActivity.handleResponse(SettleAccountsActivity.this, handler, (Response) data,
						1, 11, R.string.alert_submit_order_info_err);
				break;
			case 2:
				LoginActivity.handleResponse(SettleAccountsActivity.this, handler, (Response) data,
						16, 6, R.string.alert_submit_order_info_err);
				break;
			case 3:
				LoginActivity.handleResponse(SettleAccountsActivity.this, handler, (Response) data, 
						16, 2, R.string.alert_submit_order_info_err);
				break;
			case 4:
				LoginActivity.handleResponse(SettleAccountsActivity.this, handler, (Response) data,
						9, 2, R.string.alert_submit_info_err);
				break;
			case 5:
				LoginActivity.handleResponse(SettleAccountsActivity.this, handler, (Response) data,
						3, 4, R.string.alert_submit_order_info_err);
				break;
			case 6:
				LoginActivity.handleResponse(SettleAccountsActivity.this, handler, (Response) data,
						16, 8, R.string.alert_submit_order_info_err);
				break;
			case 7:
				LoginActivity.handleResponse(SettleAccountsActivity.this, handler, (Response) data,
						12, 13, R.string.alert_submit_order_info_err, false);
				break;
			case 8:
				LoginActivity.handleResponse(SettleAccountsActivity.this, handler, (Response) data,
						14, 15, R.string.alert_submit_order_info_err, false);
				break;
			case 9:
				LoginActivity.handleResponse(SettleAccountsActivity.this, handler, (Response) data,
						16, 2, R.string.alert_submit_info_err);
				break;
			default:
				break;
		}
	}

	/**
	 * 作用：服务器请求，调用服务器端接口
	 */
	@Override
	public Object onConnection(int reqType, Object... params)
			throws VNullPointerException {
		// Runs the OrderService call for the request type and returns its Response; a type with no
		// case returns null.
		Response response = null;

		switch (reqType) {
		case 1:
			// This local variable shadows the field; its value comes from params.
			String buyType = (String) params[0];
			response = orderService.addOrderBalance(buyType);
			break;
		case 2:
			response = orderService.useCoupon((String) params[0],(String) params[1], (String) params[2]);
			break;
		case 3:
			response = orderService.doChangeOrderAddress((String) params[0],(String) params[1]);
			break;
		// The remark is the seventh param and reaches createOrder as referees.
		case 4:
			response = orderService.createOrder(
							(String) params[0], (String) params[1],(String) params[2],
								(String) params[3], (String) params[4],
								(String) params[5], (String) params[6]);
			break;
		case 5:
			response = orderService.changeDistributionMode(
					(String) params[0], (String) params[1], (String) params[2]);
			break;
		case 6:
			response = orderService.removeCoupon((String) params[0],(String) params[1], (String) params[2]);
			break;
		case 7:
			response = orderService.doSearchCoupon((String) params[0]);
			break;
		case 9:
			// The identity id arrives as a String built with String.valueOf in selectIdentity and
			// is parsed here, so it must be numeric or Long.parseLong throws.
			response = orderService.selectedIdentity(Long.parseLong((String) params[0]),
						(String) params[1]);
			break;
		default:
			break;
		}
		return response;
	}

	/**
	 * 选择身份证
	 * 
	 * @param identityItem
	 *            选择的身份证信息
	 * @param checked
	 *            是否选中
	 */
	@Override
	public void selectIdentity(IdentityItem identityItem, boolean checked) {
		// The field is updated even when the item is unchecked or null; the server is told only
		// when the item is checked.
		selectedIdentity = identityItem;
		if (selectedIdentity != null) {
			// 如果不是选中状态，不能改变订单的身份证信息
			if (checked) {
				requestData(9, new Object[] {
						String.valueOf(selectedIdentity.id), buyType });
			}
		} else {
			Toast.makeText(this, "身份证信息为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void openIdentityEditor(IdentityItem identityItem) {
		// Request code 1 makes onActivityResult reload the settlement once the editor returns
		// RESULT_OK; is_modify true passes the item in for editing.
		Intent intent = new Intent(this, UserIdCardModifyActivity.class);
		if (intent != null) {
			intent.putExtra("us_idcard_midentity_Item", identityItem);
			intent.putExtra("is_modify", true);
			startActivityForResult(intent, 1);
		}
	}


	@Override
	public void openNewIdentity() {
		// Unlike openIdentityEditor, it passes no item and sets is_modify to false, for adding a
		// new card; the same reload follows.
		Intent intent = new Intent(this, UserIdCardModifyActivity.class);
		if (intent != null) {
			intent.putExtra("is_modify", false);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * 让Activity空白区域的view获取焦点
	 */
	public void clearInitialFocus() {

		// R.id.view must exist in the layout, or the calls below throw NullPointerException.
		View empty_View = (View) findViewById(R.id.view);
		// 为了解决开始有焦点
		empty_View.setFocusable(true);
		empty_View.setFocusableInTouchMode(true);
		empty_View.requestFocus();

	}

	/**
	 * 给一个订单使用优惠券
	 * 
	 * @return void
	 */
	public void useCoupon(String orderId, String shopId, String couponId) {
		// Each coupon or delivery action records its shop in currentShopId before sending the
		// request.
		currentShopId = shopId;
		requestData(2, new Object[] {orderId, shopId, couponId });
	}

	@Override
	public void selectPayment(Payments paymentInfo) {
		// A null argument is ignored, so the previous payment code is kept.
		if (paymentInfo != null) {
			selectedPayment = paymentInfo;
			paymentCode = selectedPayment.code;
		}

	}

	public void changeDistributionMode(String shopId, String mode) {
		currentShopId = shopId;
		// 配送方式的id
		requestData(5, new Object[] { buyType, shopId, mode });
	}

	@Override
	public void selectPaymentChecked(Payments paymentInfo, boolean checked) {
		if (paymentInfo != null) {
			selectedPayment = paymentInfo;
			paymentCode = selectedPayment.code;
		}
	}

	public void selectShopCoupon(String shopId) {
		currentShopId = shopId;
		// A cached ShopCouponInfo for the shop is applied directly to its group view; with no
		// cache entry, request type 7 fetches coupons for currentShopId.
		ShopCouponInfo ShopCouponInfo_temp = shopCoupons.get(shopId);
		if (ShopCouponInfo_temp == null) {
			requestData(7, new Object[] { currentShopId });
		} else {
			ShopGroupView groupView = findGroupView(shopId);
			if (groupView != null) {
				groupView.setShopCouponInfo(ShopCouponInfo_temp);
			}
		}
	}

	public void removeCoupon(String orderId, String shopId, String couponId) {
		currentShopId = shopId;
		// Request type 6 maps to orderService.removeCoupon with the same order, shop and coupon
		// ids that useCoupon sends.
		requestData(6, new Object[] { orderId, shopId, couponId });
	}

	public void collectEmpRecIds() {
		// Joins the map values in the map's iteration order, adding "_" after each, then cuts the
		// trailing separator. For example, values "a" and "b" give "a_b". An empty map leaves
		// empRecIds unchanged.
		String EmpRecIds_temp = "";
		if(empRecView != null)
		{
			HashMap<Integer, String> allMap = empRecView.getHashMap();
			if (!allMap.isEmpty()) {
				Iterator<Integer> iter = allMap.keySet().iterator();
				while (iter.hasNext()) {
					EmpRecIds_temp = EmpRecIds_temp
							+ allMap.get(iter.next()) + "_";
				}
				empRecIds = EmpRecIds_temp.substring(0,
						EmpRecIds_temp.length() - 1);
			}
		}
	}
	
	/**
	 * 优先复用已回收的店铺控件，没有则新建
	 */
	private ShopGroupView obtainGroupView() {
		// Takes views from the front of the pool and inflates a new shop item only when the pool
		// is empty.
		if (spareGroupViews.size() > 0) {
			return spareGroupViews.remove(0);
		}
		return new ShopGroupView(this, R.layout.shopping_cart_shop_item);
	}
}
