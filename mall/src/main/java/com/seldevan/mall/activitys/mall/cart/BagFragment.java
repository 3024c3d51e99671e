/*
 * Shows the logged-in user's shopping cart as grouped product rows with price, discount and weight
 * totals and a select-all control, and lets the user change quantities, remove items, pick a
 * delivery area and pull to refresh. Requests are identified by ACTION_ codes: onConnection makes
 * the CartService call for a code, and onProcessData turns that code's result into a handler
 * message (success, token missing, error or fail code). cartData holds the last loaded cart and
 * cartGroupAdapter renders its groups; refreshCartDisplay fills the summary views and then
 * rebuilds the groups. On every resume the listeners are bound again, and the cart loads only if
 * the user is logged in.
 */
package com.seldevan.mall.activitys.mall.cart;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.FrameworkActivity;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.mall.product.ProductDetailActivity;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.fragments.base.BaseFragment;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.cart.CartBean;
import com.seldevan.mall.manager.bean.cart.Details;
import com.seldevan.mall.manager.bean.shop.Gift;
import com.seldevan.mall.manager.bean.shop.Product;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.CartService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.AmountUtils;
import com.seldevan.mall.utils.CityUtil;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.AddressPicker;
import com.seldevan.mall.view.CityPickListener;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 购物車列表
 */
public class BagFragment extends BaseFragment implements
		OnQuantityChangeListener, OnCartActionListener, CityPickListener,
		PullToRefreshBase.OnRefreshListener {
	/**
	 * MSG_ codes go into Message.what on the handler, while ACTION_ codes select the request in
	 * onConnection and onProcessData. The two sets are used on separate paths, so their values
	 * never need to differ.
	 */
	private final int MSG_TOKEN_MISS = 456;// Token过期
	private final int MSG_FAIL_CODE = -101;// 错误码
	private final int ACTION_LOAD_CART = 1;// 加载购物车
	private final int ACTION_CART_CHECK = 2;// 购物车校验
	private final int ACTION_REMOVE_CART = 3;// 移除商品
	private final int ACTION_UPDATE_CART = 4;// 更新商品
	private final int ACTION_ADD_COLLECT = 5;
	private final int MSG_ERROR = 6;// 异常
	private final int MSG_SUCCESS = 7;// 成功

	/**
	 * Last cart returned by the server. It is null before the first load and after
	 * releaseResources, and both display methods fall back to the empty view when it or its cart
	 * is null.
	 */
	CartBean cartData;
	Citys[] cityArray;
	CartGroupAdapter cartGroupAdapter;// 购物车组widget
	AddressPicker cityPicker;
	PullToRefreshScrollView refreshScrollView;// 下拉刷新
	/**
	 * Built from the picked cities by CityUtil.getAreaStr. Each CartService call in onConnection
	 * except addCollect sends it.
	 */
	public String areaString;
	private TextView noteText, discountText;
	private LinearLayout bottomLayout, cartListLayout, priceInfoLayout,
			checkoutLayout;// 底部布局，购物车列表布局，价格信息布局
	private RelativeLayout cartRootLayout, summaryLayout;
	private Button checkoutButton;// 去结算按钮
	private ImageView selectAllIcon;// 全选图标
	RadioButton areaRadio;// 地区选项按钮
	private TextView totalPriceText, totalTypeText, weightText, priceHintText;// 总价、总个数、总重、价格提示文案
	private boolean hasDiscount = false;
	View cartBottomView;// 购物车底部内容
	private boolean isLoaded = false;
	int pendingCount;
	public View.OnTouchListener touchListener = new CartTouchListener(this);

	/**
	 * Handler消息处理
	 */
	private Handler handler = new CartHandler(this);

	/**
	 * The sign is passed as the first request param, which onConnection reads with toString().
	 */
	private void requestCartCheck(String sign) {
		requestData(ACTION_CART_CHECK, sign);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_cart_item;
	}

	/**
	 * Runs on every resume. City data is loaded and the title bar hidden only when the host is a
	 * FrameworkActivity, and then every listener is set again.
	 */
	private void setupOnResume() {
		if (getActivity() instanceof FrameworkActivity) {
			loadCityData();
			hideTitleBar();
		}
		isLoaded = true;
		bindListeners();
	}

	/**
	 * 设置视图监听器
	 */
	private void bindListeners() {
		// PULL_FROM_START allows refreshing only by pulling down from the top, which then calls
		// onRefresh.
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置刷新方向
		refreshScrollView.setOnRefreshListener(this);// 设置下拉监听
		areaRadio.setOnClickListener(new AreaClickListener(this));// 设置地址点击监听
		((ScrollView) findViewById(R.id.cart_container_scrollview))
				.requestFocus();
		// checkoutButton is looked up here, not in initViews. refreshCartDisplay uses it, so a
		// resume must have run before the cart is displayed.
		checkoutButton = (Button) findViewById(R.id.checkout_button);
		checkoutButton.setOnClickListener(new CheckoutClickListener(this));
	}

	/**
	 * 选择地址
	 */
	final void showCityPicker() {
		// The picker is created lazily because releaseResources sets it to null. This fallback
		// passes an empty city list, unlike the one built in initViews.
		if (cityPicker == null) {
			cityPicker = new AddressPicker(getActivity(), this,
					new ArrayList<Citys>());
		}
		cityPicker.show();
	}

	/**
	 * 清除购物车布局
	 */
	private void clearCartGroups() {
		// Because the adapter is released and nulled here, updateCartGroups builds a new
		// CartGroupAdapter on every call, and no row views from the previous cart stay in
		// cartListLayout.
		if (!Utils.isNull(cartGroupAdapter)) {
			cartGroupAdapter.release();
			cartGroupAdapter = null;
		}
		cartListLayout.removeAllViews();
		cartListLayout.removeAllViewsInLayout();
	}

	/**
	 * 更新购物车(清空购物车--->更新数据--->刷新视图)
	 */
	private void updateCartGroups() {
		// 清除显示组件
		clearCartGroups();
		// 判断数据是否为空
		if (Utils.isNull(cartData) || Utils.isNull(cartData.cart)
				|| Utils.isNull(cartData.cart.groups)
				|| cartData.cart.groups.isEmpty()) {
			// The empty view appears when the cart or its group list is missing or has no groups.
			// Its button uses EmptyCartDialogListener, while a missing cart in refreshCartDisplay
			// uses LoginRequiredDialogListener instead.
			String emptyString = getString(R.string.cart_empty);
			if (hasDiscount)
				emptyString += getString(R.string.cart_empty_title);
			String emptyBtnStr = getString(R.string.browse);
			showEmptyViewWithAction(emptyString, emptyBtnStr,
					new EmptyCartDialogListener(this));
			return;
		}
		// Always true right after clearCartGroups, so a new adapter bound to cartListLayout is
		// created here.
		if (Utils.isNull(cartGroupAdapter))
			cartGroupAdapter = new CartGroupAdapter(getActivity(),
					cartListLayout, this);
		// 设置数据
		cartGroupAdapter.setData(cartData.cart.groups, this);
		// When the cart can be edited, the select-all icon gets a click listener and an image that
		// matches the mode. Otherwise the icon shows disabled, every row is unchecked and the
		// listener is removed, so taps do nothing.
		if (cartGroupAdapter.canEdit()) {
			selectAllIcon.setOnClickListener(new SelectAllClickListener(this));
			// In editing mode all rows start unchecked, editing is switched on for the new
			// adapter, and the icon shows unselected.
			if (cartGroupAdapter.isEditing()) {
				cartGroupAdapter.setAllChecked(false);
				cartGroupAdapter.setEditing(true);
				selectAllIcon.setImageResource(R.drawable.cart_select);
			} else {
				// When the shared static AppConfig.selectionChanged flag is set, the selection is
				// toggled: a fully checked cart becomes unchecked, otherwise everything becomes
				// checked. When the flag is not set, the icon shows selected and the rows are left
				// as they are.
				if (AppConfig.selectionChanged) {
					if (cartGroupAdapter.isAllChecked()) {
						cartGroupAdapter.setAllChecked(false);
						selectAllIcon.setImageResource(R.drawable.cart_select);
					} else if (cartGroupAdapter.canEdit()) {
						cartGroupAdapter.setAllChecked(true);
						selectAllIcon
								.setImageResource(R.drawable.cart_selected);
					} else {
						selectAllIcon
								.setImageResource(R.drawable.cart_disabled);
						cartGroupAdapter.setAllChecked(false);
					}
				} else {
					selectAllIcon.setImageResource(R.drawable.cart_selected);
				}
			}
		} else {
			selectAllIcon.setImageResource(R.drawable.cart_disabled);
			cartGroupAdapter.setAllChecked(false);
			selectAllIcon.setOnClickListener(null);
		}

	}

	/**
	 * 刷新购物车显示
	 */
	final void refreshDisplay() {
		refreshCartDisplay();
	}

	/**
	 * 初始化环境
	 */
	@Override
	public void initViews() {
		// Looks up the views and hides the summary, checkout, bottom and price-hint panels. They
		// stay hidden until refreshCartDisplay finds a cart.
		hideTitleBar();
		setTitleResId(R.string.cart);
		cityPicker = new AddressPicker(getActivity(), this);
		cartRootLayout = (RelativeLayout) findViewById(R.id.cart_layout);
		totalTypeText = (TextView) findViewById(R.id.cart_payables_restrict);
		totalPriceText = (TextView) findViewById(R.id.cart_payables);
		weightText = (TextView) findViewById(R.id.total_weight);
		discountText = (TextView) findViewById(R.id.cart_discounts);
		cartListLayout = (LinearLayout) findViewById(R.id.cart_body);
		noteText = (TextView) findViewById(R.id.note_text);
		priceHintText = (TextView) findViewById(R.id.price_hint);
		priceInfoLayout = (LinearLayout) findViewById(R.id.price_info);
		bottomLayout = (LinearLayout) findViewById(R.id.cart_bottom);
		areaRadio = (RadioButton) findViewById(R.id.radio_area);
		selectAllIcon = (ImageView) findViewById(R.id.cart_select);
		checkoutLayout = (LinearLayout) findViewById(R.id.cart_options);
		checkoutLayout.setVisibility(View.GONE);
		summaryLayout = (RelativeLayout) findViewById(R.id.cart_summary);
		summaryLayout.setVisibility(View.GONE);
		cartBottomView = findViewById(R.id.cart_bottom);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.mScrollView);
		bottomLayout.setVisibility(View.GONE);
		priceInfoLayout.setVisibility(View.GONE);
		priceHintText.setVisibility(View.GONE);
	}

	/**
	 * Product点击事件
	 */
	@Override
	public void openProductDetail(int position, Object object) {
		// Products and gifts open the same detail screen with their productId and shopId and isTg
		// set to false. A null or any other object type is ignored.
		if (Utils.isNull(object))
			return;
		if (object instanceof Product) {
			Product p = (Product) object;
			Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
			intent.putExtra("productId", p.productId);
			intent.putExtra("shopId", p.shopId);
			intent.putExtra("isTg", false);
			startActivity(intent);
		} else if (object instanceof Gift) {
			Gift g = (Gift) object;
			Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
			intent.putExtra("productId", g.productId);
			intent.putExtra("shopId", g.shopId);
			intent.putExtra("isTg", false);
			startActivity(intent);
		}
	}

	@Override
	public void confirmDeleteProduct(int position, Object object) {
		// 确认移除购物车商品
		final Object[] params = (Object[]) object;
		final Product product = (Product) params[0];
		// If showing the dialog fails, the error is printed and reported to CrashReporter instead
		// of escaping this callback.
		try {
			ConfirmDialog.show(getActivity(), R.string.dialog_title,
					R.string.drop_this_product_hint,
					R.string.drop_product_dialog_positive_hint,
					new DeleteProductDialogListener(this, params, product));
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e, null);
		}
	}

	@Override
	public void increaseQuantity(int position, Object object, Boolean isDrop) {
		final Product product = (Product) object;
		Integer quantity = product.quantity + 1;
		// Both caps are checked by equality on the current quantity. With quantity 5 and stock 5
		// the stock message shows. With quantity 3, stock 10 and limit 3 the limit message shows.
		// Otherwise a quantity of 3 is sent as 4.
		if (product.quantity == product.stock) {
			ToastUtil.show(getActivity(), getString(R.string.beyong_the_max)
					+ product.stock + getString(R.string.piece));
			return;
		} else if (product.quantity == product.limit) {
			ToastUtil.show(getActivity(), getString(R.string.beyong_the_max)
					+ product.limit + getString(R.string.piece));
			return;
		}
		// The local Product is not changed here. The new quantity, productId and cart sign go to
		// the server, in the order onConnection reads them.
		requestData(ACTION_UPDATE_CART, quantity, product.productId,
				cartData.cart.sign);
	}

	@Override
	public void decreaseQuantity(int position, Object object) {
		final Product product = (Product) object;
		Integer quantity = product.quantity - 1;
		// A quantity cannot go below 1: 1 - 1 = 0 shows the bottom-limit toast, and no request is
		// sent.
		if (quantity == 0) {
			ToastUtil.show(getActivity(), R.string.bottom_limit);
			return;
		}
		requestData(ACTION_UPDATE_CART, quantity, product.productId,
				cartData.cart.sign);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// RefreshRunnable is posted on the handler 300 ms later, rather than run inside the pull
		// callback.
		handler.postDelayed(new RefreshRunnable(this), 300);
	}

	/**
	 * 检查购物车
	 */
	@Override
	public void showCartCheckMessage(String sign) {
		requestCartCheck(sign);
	}

	/**
	 * 刷新购物车
	 */
	public void refreshCartDisplay() {
		// A missing cart shows the empty view with LoginRequiredDialogListener as the button
		// action and leaves the panels unchanged.
		if (Utils.isNull(cartData) || Utils.isNull(cartData.cart)) {
			String emptyString = getString(R.string.cart_empty);
			if (hasDiscount)
				emptyString += getString(R.string.cart_empty_title);
			String emptyBtnStr = getString(R.string.browse);
			showEmptyViewWithAction(emptyString, emptyBtnStr,
					new LoginRequiredDialogListener(this));
			return;
		}
		// The panels hidden in initViews are shown as soon as a cart object exists, even one with
		// no groups. updateCartGroups then chooses between the rows and the empty view.
		checkoutButton.setVisibility(View.VISIBLE);
		cartListLayout.setVisibility(View.VISIBLE);
		checkoutLayout.setVisibility(View.VISIBLE);
		summaryLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		Float amount;
		// Amounts are passed to AmountUtils.changeF2Y as strings, and the total price gets a "￥"
		// prefix.
		discountText.setText(AmountUtils
				.changeF2Y(cartData.cart.totalPmt + ""));
		totalTypeText.setText(cartData.cart.totalType + "");
		String payables = "￥"
				+ AmountUtils.changeF2Y(cartData.cart.totalPrice + "");
		totalPriceText.setText(payables);
		try {
			// A weight above 1000 is shown in kg: 1500 becomes 1.5, formatted by
			// Utils.FloatToString with a "kg" suffix. Exactly 1000 or less is shown as is with
			// "g". A value that Float.valueOf cannot parse clears the text and is reported.
			if (Float.valueOf(cartData.cart.productWeight + "") > 1000) {
				amount = Float.valueOf(cartData.cart.productWeight + "") / 1000;
				String data = Utils.FloatToString(amount) + "kg";
				weightText.setText(data);
			} else {
				weightText.setText(cartData.cart.productWeight + "g");
			}
		} catch (Exception e) {
			weightText.setText("");
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e, null);
		}
		priceHintText.setVisibility(View.VISIBLE);
		priceHintText.setText("");
		noteText.setText(null);
		priceInfoLayout.setVisibility(View.GONE);
		updateCartGroups();
	}

	/**
	 * 加载购物车
	 */
	public void loadCart() {
		// ACTION_LOAD_CART is the action that onConnection maps to CartService.getCart with the
		// current areaString.
		sendRequest(ACTION_LOAD_CART);
	}

	/**
	 * 清空购物车
	 */
	public void showClearCartDialog() {
		showMessageWithAction(R.string.emtpy_cart_dialog_message,
				R.string.clear_cart, new ClearCartDialogListener(this));
	}

	/**
	 * 地址选择回调
	 */
	@Override
	public void onCitysLoaded(Citys[] citysList) {
		// The picked cities are stored and shown as their names joined together. Four or more
		// entries use the first four; otherwise indexes 0 to 2 are read, so at least three entries
		// are expected. A null array is still stored but causes no save or reload.
		cityArray = citysList;
		if (!Utils.isNull(cityArray)) {
			if (cityArray.length > 3) {
				areaRadio.setText(cityArray[0].getName() + cityArray[1].getName()
						+ cityArray[2].getName() + cityArray[3].getName());
				CityUtil.saveLocationAddress(getActivity(), cityArray[0].getName(),
						cityArray[1].getName(), cityArray[2].getName(),
						cityArray[3].getName());
			} else {
				areaRadio.setText(cityArray[0].getName() + cityArray[1].getName()
						+ cityArray[2].getName());
				CityUtil.saveLocationAddress(getActivity(), cityArray[0].getName(),
						cityArray[1].getName(), cityArray[2].getName(), "");
			}
			// areaString is rebuilt before loadCart, so the reload asks for the newly picked area.
			areaString = CityUtil.getAreaStr(cityArray);
			loadCart();
		}

	}

	@Override
	public void checkStockLimit(int nums, Object object, Boolean isDrop) {
		final Details details = (Details) object;
		// This only warns. When the count exceeds getStore() and this is not a drop, a toast shows
		// the maximum. No request is sent in either case.
		if (nums > details.getStore() && !isDrop) {
			ToastUtil.show(getActivity(), "当前商品最大购买数量：" + details.getStore()
					+ "件");
		}
	}

	@Override
	public Object onConnection(int action, Object... params)
			throws VNullPointerException {
		// Makes the CartService call chosen by the action and returns its raw result, or null for
		// an unknown action. The loading dialog is dismissed after the switch for every action.
		Object object = null;
		switch (action) {
		case ACTION_LOAD_CART:
			object = new CartService().getCart(areaString);
			break;
		case ACTION_CART_CHECK:
			object = new CartService().getCartCheck(params[0].toString(), areaString);
			break;
		case ACTION_REMOVE_CART:
			// params[0] is the id sent to removCart, and params[1] is the row's container View,
			// which is returned beside the Response in a two-element array.
			View childContainerView = (View) params[1];
			object = new Object[] { new CartService().removCart(params[0].toString(),
					areaString), childContainerView };
			break;
		case ACTION_UPDATE_CART:
			// params are the new quantity, the productId and the sign, in the order
			// increaseQuantity and decreaseQuantity pass them.
			Integer quantity = (Integer) params[0];
			object = new CartService().updateCart(quantity, params[1].toString(),
					areaString, params[2].toString());
			break;
		case ACTION_ADD_COLLECT:
			object = new CartService().addCollect(params[0].toString());
			break;
		}
		LoadingDialog.dismiss();
		return object;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	/**
	 * 释放各项资源
	 */
	private void releaseResources() {
		// Dropping cartData makes both display methods show the empty view if they are called
		// again.
		cartData = null;
		if (!Utils.isNull(cityPicker)) {
			cityPicker.release();
			cityPicker = null;
		}
		if (!Utils.isNull(cartGroupAdapter)) {
			cartGroupAdapter.destroy();
			cartGroupAdapter = null;
		}
		if (!Utils.isNull(cartRootLayout)) {
			cartRootLayout.removeAllViewsInLayout();
			cartRootLayout.removeAllViews();
		}
		// These static AppConfig cart flags are reset, so the next cart screen starts not edited,
		// selected by default and with no selection change.
		AppConfig.cartEdited = false;
		AppConfig.cartDefaultSelected = true;
		AppConfig.selectionChanged = false;
	}

	@Override
	public void onException(int action, BaseException exception) {
		super.onException(action, exception);
	}

	@Override
	public void onProcessData(int action, Object object) {
		// No view is touched here; each result becomes a handler message. Load and remove failures
		// become MSG_ERROR, check failures become MSG_FAIL_CODE, and a missing token becomes
		// MSG_TOKEN_MISS. Failures carry the server's errorMessage as obj.
		Response response;
		Message msg;
		switch (action) {
		case ACTION_LOAD_CART:
			msg = handler.obtainMessage();
			if (!Utils.isNull(object)) {
				response = (Response) object;
				if (response.isSuccess && !Utils.isNull(response.obj)) {
					msg.what = MSG_SUCCESS;
					msg.obj = response.obj;
				} else {
					if (response.isTokenMiss) {
						msg.what = MSG_TOKEN_MISS;
					} else {
						msg.what = MSG_ERROR;
					}
					msg.obj = response.errorMessage;
				}
			} else {
				// A null result sends the generic request_action_exception text.
				msg.what = MSG_ERROR;
				msg.obj = getString(R.string.request_action_exception);
			}
			handler.sendMessage(msg);
			break;
		case ACTION_CART_CHECK:
			msg = handler.obtainMessage();
			if (!Utils.isNull(object)) {
				response = (Response) object;
				if (response.isSuccess && !Utils.isNull(response.obj)) {
					msg.what = MSG_SUCCESS;
					msg.obj = response.obj;
				} else {
					if (response.isTokenMiss) {
						msg.what = MSG_TOKEN_MISS;
					} else {
						msg.what = MSG_FAIL_CODE;
					}
					msg.obj = response.errorMessage;
				}
			} else {
				msg.what = MSG_FAIL_CODE;
				msg.obj = getString(R.string.request_action_exception);
			}
			handler.sendMessage(msg);
			break;
		case ACTION_REMOVE_CART:
			msg = handler.obtainMessage();
			if (!Utils.isNull(object)) {
				Object[] packObject = (Object[]) object;
				response = (Response) packObject[0];
				if (response.isSuccess && !Utils.isNull(response.obj)) {
					msg.what = MSG_SUCCESS;
					// On success the whole packed array (Response plus row View) is sent, not just
					// response.obj, so the handler also receives the row's view.
					msg.obj = object;
				} else {
					if (response.isTokenMiss) {
						msg.what = MSG_TOKEN_MISS;
					} else {
						msg.what = MSG_ERROR;
					}
					msg.obj = response.errorMessage;
				}
			} else {
				msg.what = MSG_ERROR;
				msg.obj = getString(R.string.request_action_exception);
			}
			handler.sendMessage(msg);
			break;
		case ACTION_UPDATE_CART:
			response = (Response) object;
			// Quantity updates are dispatched by LoginActivity.dispatchResponseWithFlag with
			// MSG_SUCCESS, MSG_FAIL_CODE and the update-error string, instead of the inline
			// mapping the other actions use.
			LoginActivity.dispatchResponseWithFlag(getActivity(), handler,
					response, MSG_SUCCESS, MSG_FAIL_CODE,
					R.string.update_product_number_error, false);
			break;
		case ACTION_ADD_COLLECT:
			// The cart is reloaded after adding to favourites whatever the result, because object
			// is not inspected.
			loadCart();
			break;
		}
	}

	/**
	 * 加载购物车(用户登录才能加载数据，否则显示提示信息)
	 */
	private void loadCartIfLoggedIn() {
		UserInfoManager mUserInfoManager = UserInfoManager
				.getInstance(context);
		// When not logged in, no request is made, and MSG_TOKEN_MISS goes straight to the handler.
		// It is the same code used when the server reports a missing token.
		if (mUserInfoManager.isLogin()) {
			loadCartInBackground();
		} else {
			handler.sendEmptyMessage(MSG_TOKEN_MISS);
		}
	}

	/**
	 * 加载购物车(后台线程加载)
	 */
	private void loadCartInBackground() {
		// Loading on resume goes through LoadCartTask.execute(), not through loadCart's
		// sendRequest.
		new LoadCartTask(this).execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listeners and checkoutButton are set up before the login check starts a load.
		setupOnResume();
		if (!resumed) {
			resumed = true;
		}
		loadCartIfLoggedIn();
	}
}
