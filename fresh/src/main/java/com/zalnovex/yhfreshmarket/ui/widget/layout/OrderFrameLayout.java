/*
 * Shows one tab of a paged order list inside an OrderActivity, filtered by quryType, and carries
 * out the order actions (sign, cancel, buy again) requested through it. Each request goes out
 * through connection or connectionWithProgress with an action code. The result comes back to
 * onProcessData, which sends each code to its success or failure handler. pageNo is shared by
 * refreshOrder and loadOrderSuccess: it is reset to 1 for a fresh load and advanced only after a
 * non-empty page, so a pull-up asks for the next page. currentOrder holds the order of the last
 * sign or cancel request, so the cancel success handler can remove it.
 */
package com.zalnovex.yhfreshmarket.ui.widget.layout;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldevan.app.base.BaseView;
import com.seldevan.app.entity.Response;
import com.seldevan.app.view.PageListView;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.CartManager;
import com.zalnovex.yhfreshmarket.manager.PersonalManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.order.OrderBean;
import com.zalnovex.yhfreshmarket.manager.presenter.OrderPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.cart.CartActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderDetailActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter.OrderAdapter;
import com.zalnovex.yhfreshmarket.utils.AnimitionUtils;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.ToastUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class OrderFrameLayout extends BaseView implements
		AdapterView.OnItemClickListener, PageListView.PageListListener {

	/**
	 * Action codes tag each request and are matched again in onProcessData, so they must stay
	 * distinct.
	 */
	private static final int ACTION_LOADORDER = 0;// 加载订单

	private static final int ACTION_CONFIRMSIGN = 1;// 点击签收按钮

	private static final int ACTION_CANCELORDER = 2;// 点击取消按钮

	private static final int ACTION_BUYAGAIN = 3;// 点击再次购买

	private Context mContext;
	private OrderActivity mOrderActivity;
	private OrderBean mOrderBean;
	private View view;

	private PageListView pullToRefreshView;
	ListView actualListView;
	private OrderAdapter mAdapter;
	/**
	 * When true, the next onResume reloads page 1 and then clears the flag; it is public so other
	 * code can ask for a reload.
	 */
	public boolean isNeedRefresh = true;
	private int pageNo = 1;
	private int pageSize = 20;

	private OrderBean.OrderData currentOrder;

	private RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

	/**
	 * Set from the size of the last page and passed to loadCompleted to enable or disable further
	 * paging.
	 */
	private boolean mHasMoreData = false;

	/**
	 * Stays true until the first successful load; it picks the loading animation and the full
	 * retry screen over a plain toast on failure.
	 */
	private boolean isFirstLoad = true;

	/**
	 * Sent to the server as "type" and used by showEnmpty to pick the empty message for values 0
	 * to 3.
	 */
	public int quryType;// 查询的状态

	public OrderFrameLayout(Context context, int quryType) {
		super(context);
		mContext = context;
		// The context must be an OrderActivity, or this cast throws ClassCastException.
		mOrderActivity = (OrderActivity) context;
		this.quryType = quryType;
		init();
	}

	private void init() {
		// Inflated with a null parent so that mLayoutParams, which match the parent in both
		// directions, decide the size when added.
		view = LayoutInflater.from(mContext).inflate(R.layout.layout_order,
				null);
		addView(view, mLayoutParams);
		initPTRListView();
	}

	private void initPTRListView() {
		pullToRefreshView = (PageListView) view.findViewById(R.id.lv_order);
		pullToRefreshView.setLayoutAnimation(AnimitionUtils.getListAnim());

		actualListView = pullToRefreshView.getRefreshableView();
		actualListView.setVisibility(View.VISIBLE);
		mAdapter = new OrderAdapter(mContext, this);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);

		pullToRefreshView.setPageListListener(this);
	}

	@Override
	public void onResume() {
		if (isNeedRefresh) {
			pageNo = 1;
			refreshOrder();
			// Inside this branch the flag is true, so this always sets it to false; a later resume
			// reloads only if someone sets it true again.
			isNeedRefresh = isNeedRefresh ? false : true;
		}
		mAdapter.resume();
	}

	@Override
	public void onPause() {
		mAdapter.pause();
	}

	private void loadOrder(String params) {
		if (isFirstLoad) {
			showLoadViewAnimation(R.string.view_loading);
		}
		connection(ACTION_LOADORDER,
				OrderPresenter.getLoadOrderNetTask(params));
	}

	/** 刷新订单列表 **/
	private void refreshOrder() {
		// For example, pageNo 2, pageSize 20 and quryType 1 give
		// {"pageNo":2,"pageSize":20,"type":1}.
		JsonObject query = new JsonObject();
		query.addProperty("pageNo", pageNo);
		query.addProperty("pageSize", pageSize);
		query.addProperty("type", quryType);
		loadOrder(query.toString());
	}

	public void confirmSign(String params, OrderBean.OrderData order) {
		showProgress(false, "");
		// Stored before the request so the success handler knows which order was acted on.
		currentOrder = order;
		connectionWithProgress(ACTION_CONFIRMSIGN,
				OrderPresenter.getConfirmSignNetTask(params));
	}

	public void cancelOrder(String params, OrderBean.OrderData order) {
		showProgress(false, "");
		currentOrder = order;
		connectionWithProgress(ACTION_CANCELORDER,
				OrderPresenter.getCancelOrderNetTask(params));
	}

	public void buyAgain(String params) {
		showProgress(false, "");
		connectionWithProgress(ACTION_BUYAGAIN,
				OrderPresenter.getBuyAgainNetTask(params));
	}

	public void showProgress(boolean isCancelable, String progressShowText) {
		// Both arguments are ignored; the spinner belongs to the host activity and is skipped
		// after onDestroy has cleared it.
		if (mOrderActivity != null) {
			mOrderActivity.showLodingProgress();
		}

	}

	@Override
	public void dismissLodingProgress() {
		if (mOrderActivity != null) {
			mOrderActivity.dismissLodingProgress();
		}
	}

	@Override
	public void showShortToast(int resId) {
	}

	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	public void loadOrderSuccess(OrderBean orders) {
		try {
			dismissLodingProgress();
			hideLoadViewAnimation();
			mOrderBean = orders;
			isFirstLoad = false;
			// A null body or null list ends paging. On the first page it also clears the rows and
			// shows the empty view. On a later page the rows already shown stay.
			if (Utils.isNull(orders) || Utils.isNull(orders.data)
					|| Utils.isNull(orders.data.data)) {
				if (pageNo == 1) {
					mAdapter.setOrderData(null);
					// 加载空界面
					showEnmpty();
				}
				mHasMoreData = false;
			} else {
				// A page shorter than 20 rows is taken as the last one: 20 rows keep paging on, 7
				// rows turn it off. The literal matches pageSize.
				if (orders.data.data.size() < 20) {
					mHasMoreData = false;
				} else {
					mHasMoreData = true;
				}
				if (pageNo == 1) {
					// The adapter is paused while its data is replaced and resumed afterwards, on
					// both the first-page and append paths.
					mAdapter.pause();
					mAdapter.setOrderData(orders.data.data);
					mAdapter.resume();
				} else {
					mAdapter.pause();
					mAdapter.addOrderData(orders.data.data);
					mAdapter.resume();
				}
				// Advanced only after a non-empty page: once page 1 has loaded, pageNo is 2, so
				// the next pull-up requests page 2.
				pageNo++;
				hideEmpty();
			}
			pullToRefreshView.loadCompleted(true, mHasMoreData, false, null);
			refreshUpdate();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	public void loadOrderFailure(String result) {
		try {
		// A failed later page reports the error in the list footer; pageNo was not advanced, so a
		// retry asks for the same page.
		if(pageNo>1){
			pullToRefreshView.loadCompleted(false, mHasMoreData, true, getResources().getString(R.string.view_loading_error));;
		}
			dismissLodingProgress();
			hideLoadViewAnimation();
			// Before any success, a full error screen is shown whose retry reloads from page 1;
			// after that, only a short message is shown.
			if (isFirstLoad) {
				showErrorWithRetry(R.drawable.no_comments_icon,
						result + "\n" + "请点击重试", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onPullDownToRefresh();
							}
						});
			} else {
				showShortToast(result);
			}
			refreshUpdate();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	// 显示加载空界面
	private void showEnmpty(final CharSequence showTxt, final int imgRes,
			boolean isShowRefresh) {
		showEmpty(imgRes, showTxt.toString(), "", null);
	}

	public void showEnmpty() {
		// Any quryType other than 0 to 3 shows no empty view.
		if (quryType == 0) {
			showEnmpty("还没有下过订单...", R.drawable.no_order, false);// 全
		} else if (quryType == 1) {
			showEnmpty("目前没有未付款的订单...", R.drawable.no_order, false);// 待付款
		} else if (quryType == 2) {
			showEnmpty("目前没有待发货的订单...", R.drawable.no_order, false);// 待发货
		} else if (quryType == 3) {
			showEnmpty("目前没有待收货的订单...", R.drawable.no_order, false);// 待收货
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of adapter indices; position 0 and positions past the last
		// row are ignored.
		int clickIndex = position - 1;
		if (clickIndex >= 0 && mAdapter.getCount() > clickIndex) {
			OrderBean.OrderData oData = (OrderBean.OrderData) mAdapter.getItem(clickIndex);
			// 跳转订单详情
			Intent intent = new Intent(mContext, OrderDetailActivity.class);
			intent.putExtra("shopId", oData.shopId);
			intent.putExtra("orderId", oData.orderId);
			mContext.startActivity(intent);
		}
	}

	void refreshUpdate() {
		// Stamps the current date and time as the last-updated label, then ends the
		// pull-to-refresh indicator.
		String label = DateUtils.formatDateTime(mContext
				.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// 展示完成
		pullToRefreshView.onRefreshComplete();
	}

	/*******************************************************************
	 * 签收catch
	 * **/
	public void confirmSignSuccess() {
		try {
			PersonalManager.getInstance().setUpdateUserInfo(true);

			dismissLodingProgress();
			// The activity refreshes its pending-receipt and all-orders tabs; the onResume call
			// then reloads this list only if isNeedRefresh is set.
			mOrderActivity.refreshUnreceiveAndAll();// 签收成功后更新待收货和全部界面
			onResume();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}

	}

	public void confirmSignFailure(String result) {
		try {
			dismissLodingProgress();
			showToast(mContext.getString(R.string.network_link_error));
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	/*******************************************************************
	 * 取消订单catch
	 * **/
	public void cancelOrderSuccess() {
		try {
			dismissLodingProgress();
			mOrderActivity.refreshAllOrderFramlayout();// 取消订单后更新其他订单界面
			// The cancelled order is removed from both the cached bean and the adapter. If no rows
			// remain, the empty view is shown and the adapter is not resumed.
			if (currentOrder != null) {
				mOrderBean.data.data.remove(currentOrder);
				mAdapter.pause();
				mAdapter.removeOrderData(currentOrder);
				if (mAdapter.getCount() == 0) {
					// 加载空界面
					showEnmpty();
				} else {
					mAdapter.resume();
				}
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}

	}

	public void cancelOrderFailure(String result) {
		try {
			dismissLodingProgress();
			showToast(mContext.getString(R.string.network_link_error));
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}

	}

	/*******************************************************************
	 * 再次购买catch
	 * **/
	public void buyAgainSuccess() {
		try {
			dismissLodingProgress();
			CartManager.getInstance().startRequestCart();
			Intent intent = new Intent(mContext, CartActivity.class);
			mContext.startActivity(intent);
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}

	}

	public void buyAgainFailure(String result) {
		try {
			dismissLodingProgress();
			// An empty server message falls back to the generic network error text.
			if (Utils.isEmpty(result)) {
				showToast(mContext.getString(R.string.network_link_error));
			} else {
				showToast(result);
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}

	}

	public void tokenInvalid() {
		try {
			Intent intent = new Intent(mContext, LoginActivity.class);
			// The login screen receives requestCode 104 as an extra.
			intent.putExtra("requestCode", 104);
			mContext.startActivity(intent);
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	/**
	 * Releases the adapter and clears the context and activity references, so no other method of
	 * this layout should be called afterwards.
	 */
	public void onDestroy() {
		mAdapter.destroy();
		mAdapter = null;
		mOrderBean = null;
		view = null;
		mContext = null;
		mOrderActivity = null;
	}

	public void showTMessage(String tMessage) {
		ToastUtil.show(mContext, tMessage);
	}

	@Override
	public void onProcessData(int actionId, Response response) {
		
		// Every response is checked here first, whatever its action, before being sent to its
		// handler.
		VerificationUtil.checkResponse(response, this);
		switch (actionId) {
		case ACTION_LOADORDER: {
			if (response.isSuccess()) {
				loadOrderSuccess((OrderBean) response);
			} else {
				loadOrderFailure(response.getErrorMessage());
			}
			break;
		}
		case ACTION_CONFIRMSIGN: {
			if (response.isSuccess()) {
				confirmSignSuccess();
			} else {
				confirmSignFailure(response.getErrorMessage());
			}
			break;
		}
		case ACTION_CANCELORDER: {
			if (response.isSuccess()) {
				cancelOrderSuccess();
			} else {
				cancelOrderFailure(response.getErrorMessage());
			}
			break;
		}
		case ACTION_BUYAGAIN: {
			if (response.isSuccess()) {
				buyAgainSuccess();
			} else {
				buyAgainFailure(response.getErrorMessage());
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh() {
		// A pull-down starts again at page 1. A pull-up reuses pageNo, which loadOrderSuccess has
		// already moved to the next page.
		pageNo = 1;
		refreshOrder();
	}

	@Override
	public void onPullUpToRefresh() {
		refreshOrder();
	}

}
