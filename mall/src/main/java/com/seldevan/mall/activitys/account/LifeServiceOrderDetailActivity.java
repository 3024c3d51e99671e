/*
 * Loads one life-service order using the "orderId" intent extra, shows its details, and lets the
 * user open its code screen or pick a refund reason. onCreate binds the views and starts request
 * 1, whose onConnection calls getOrderDetailInfo. onProcessData then passes the Response to
 * LoginActivity.dispatchResponse with message codes 1 and 0. Request 4 calls doRefundOrder with
 * two string arguments and dispatches with codes 5 and 6 and the flag false. showDetail reads the
 * detailData field and sets text and visibility according to the order status.
 */
package com.seldevan.mall.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.order.LifeServiceOrderDetailData;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.LifeOrderService;
import com.seldevan.mall.utils.AmountUtils;
import com.seldevan.mall.view.widget.dialog.ListDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LifeServiceOrderDetailActivity extends BaseActivity implements
		OnClickListener {
	private String orderId;
	/**
	 * A single service instance serves both the detail request and the refund request.
	 */
	private LifeOrderService orderService = new LifeOrderService();
	private ImageView goodsImageView;
	private TextView infoView, priceView, quantityView, totalView;
	private TextView goodsAmountView,goodsNameView;
	
	private View refundLayout, createTimeLayout;
	
	private TextView refundOrderNoView,refundTypeView,refundAmountView;
	
	private TextView orderNoView, createTimeView, deliveryTypeView, storeNameView, payTypeView, statusView, addressView, validPeriodView;

	private Button copyButton,refundButton;
	private String[] refundReasons = null;
	/**
	 * Package-private and never assigned in this class. Until another class in this package sets
	 * it, showDetail and the view-code button do nothing.
	 */
	LifeServiceOrderDetailData detailData;
	
	private String itemCountHtml(int count) {
		// Wraps the count in fixed-color font tags for Html.fromHtml; for example, a count of 3
		// renders as 共3件商品.
		String strLable = "<font color=#999999>共</font>" + "<font color=#333333>"
				+ count + "</font>"
				+ "<font color=#999999>件商品</font>";
		return strLable;
	}
	
	/**
	 * 打开二维码显示界面
	 * 
	 * @param context
	 * @param code
	 */
	public static void openCodeActivity(Context context, String code) {
		Intent intent = new Intent(context,
				LifeServiceOrderCodeActivity.class);
		// LifeServiceOrderCodeActivity reads this "code" extra and renders it as text and as a QR
		// image.
		intent.putExtra("code", code);
		context.startActivity(intent);
	}
	
	private void initViews() {
		// 0 标题栏设置
		setTitleBarBackground(R.string.order_detail);
		hideTitleBar();
		validPeriodView = (TextView) findViewById(R.id.valid_period_text);
		deliveryTypeView = (TextView) findViewById(R.id.delivery_type_text);
		addressView = (TextView) findViewById(R.id.store_address_text);
		payTypeView = (TextView) findViewById(R.id.pay_type_text);
		storeNameView = (TextView) findViewById(R.id.store_name_text);
		statusView = (TextView) findViewById(R.id.order_status_text);
		goodsImageView = (ImageView) findViewById(R.id.order_goods_image);
		goodsNameView = (TextView) findViewById(R.id.goods_name_text);
		infoView = (TextView) findViewById(R.id.goods_info_text);
		priceView = (TextView) findViewById(R.id.goods_price_text);
		quantityView = (TextView) findViewById(R.id.goods_quantity_text);
		goodsAmountView = (TextView) findViewById(R.id.goods_amount_text);
		totalView = (TextView) findViewById(R.id.order_total_text);
		createTimeLayout = findViewById(R.id.create_time_layout);
		refundLayout = findViewById(R.id.refund_layout);
		orderNoView = (TextView) findViewById(R.id.order_no_text);
		createTimeView = (TextView) findViewById(R.id.create_time_text);
		refundOrderNoView = (TextView) findViewById(R.id.refund_order_no_text);
		refundTypeView = (TextView) findViewById(R.id.refund_type_text);
		refundAmountView = (TextView) findViewById(R.id.refund_amount_text);
		refundButton = (Button) findViewById(R.id.refund_button);
		// copyButton holds the view-code button, and both buttons route their taps to this
		// activity's onClick.
		refundButton.setOnClickListener(this);
		copyButton = (Button) findViewById(R.id.view_code_button);
		copyButton.setOnClickListener(this);
	}

	private Handler handler = new LifeServiceOrderDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderId");
		setContentView(R.layout.activity_life_service_order_detail);
		initViews();
		// Runs after initViews, so every view field is bound before a response can reach the
		// handler.
		loadDetail();
	}

	private void loadDetail() {
		// The order id travels as args[0], and onConnection casts it back to String for request 1.
		requestData(1, new Object[] { orderId });
	}

	@Override
	public Object onConnection(int type, Object... args)
			throws VNullPointerException {
		Response response = null;
		switch (type) {
		case 1:
			// Requests 1 and 4 cast their arguments to String, and any other type returns null.
			response = orderService.getOrderDetailInfo((String) args[0]);
			break;
		case 4:
			response = orderService.doRefundOrder((String) args[0],
					(String) args[1]);
			break;
		}
		return response;
	}

	@Override
	public void onProcessData(int requestCode, Object data) {
		LoadingDialog.dismiss();
		switch (requestCode) {
		case 1:
			// On success the handler gets code 1, on failure code 0 with the load-failed string.
			LoginActivity.dispatchResponse(this, handler, (Response) data, 1, 0,
					R.string.load_failed_retry_later);
			break;
		case 4:
			// Refund responses use codes 5 and 6 and pass false as the extra flag.
			LoginActivity.dispatchResponseWithFlag(this, handler, (Response) data, 5, 6,
					R.string.load_failed_retry_later, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int type, BaseException error) {
		LoadingDialog.dismiss();
		switch (type) {
		// Errors from the detail load fall back to the base handling, while all other request
		// types show the error's toString text as a toast.
		case 1:
			super.onException(type, error);
			break;
		default:
			ToastUtil.showMessage(getApplicationContext(),error.toString());
			break;
		}
	}

	final void showDetail() {
		if (detailData != null) {
			deliveryTypeView.setText(detailData.deliveryType);
			payTypeView.setText(detailData.payType);
			storeNameView.setText(detailData.storeName);
			statusView.setText(detailData.statusDesc);
			goodsNameView.setText(detailData.goodsName);
			// Builds the address, then a line break, then the contact and phone separated by four
			// spaces.
			String address=detailData.address+"\n"+detailData.contact+"    "+detailData.tel;
			addressView.setText(address);
			// 商品列表
			quantityView.setText(getString(R.string.quantity_times_int, detailData.goodsQuantity));
			priceView.setText(getString(R.string.yuan_amount,
					AmountUtils.decimalFormatPrice(detailData.price)));
			goodsAmountView.setText(getString(R.string.yuan_amount,
					AmountUtils.decimalFormatPrice(detailData.goodsAmount)));
			totalView.setText(Html.fromHtml(itemCountHtml(detailData.goodsQuantity)));
			orderNoView.setText(detailData.orderNo);
			// Shown as the begin time, then 至, then the end time.
			validPeriodView.setText(detailData.beginTime+"至"+detailData.endTime);
			ImageLoader.getInstance().displayImage(detailData.image, goodsImageView,
					BaseApplication.getInstance().getDefaultOptions());
			// Only one status branch runs. Statuses 2 and 6 show the create time, 6 also hides the
			// code button, 4 and 8 show the refund block, and 5 hides both buttons. Other statuses
			// keep the layout defaults.
			if (detailData.status == 2) {
				createTimeLayout.setVisibility(View.VISIBLE);
				createTimeView.setText(detailData.createTime);
			} else if (detailData.status == 6) {
				createTimeLayout.setVisibility(View.VISIBLE);
				copyButton.setVisibility(View.GONE);
				createTimeView.setText(detailData.createTime);
			} else if (detailData.status == 4
					|| detailData.status == 8) {
				refundLayout.setVisibility(View.VISIBLE);
				refundOrderNoView.setText(detailData.refundOrderNo);
				refundTypeView.setText(detailData.refundType);
				// Without commodityOrderRefund, the refund amount keeps its previous text.
				if(detailData.commodityOrderRefund!=null)
				refundAmountView.setText(detailData.commodityOrderRefund.refundAmount);
			} else if (detailData.status == 5) {
				copyButton.setVisibility(View.GONE);
				refundButton.setVisibility(View.GONE);
				
			}
			// Checked after the status branch and adds to it. For example, status 2 with refunding
			// 1 shows both the create time and the refund block, and hides both buttons.
			if (detailData.refunding == 1) {
				copyButton.setVisibility(View.GONE);
				refundButton.setVisibility(View.GONE);
				refundLayout.setVisibility(View.VISIBLE);
				refundOrderNoView.setText(detailData.refundOrderNo);
				refundTypeView.setText(detailData.refundType);
				if(detailData.commodityOrderRefund!=null)
				refundAmountView.setText(detailData.commodityOrderRefund.refundAmount);
			}
		}
	}

	private void showRefundReasons() {
		String[] reasons = getRefundReasons();
		if (reasons != null) {
			// The dialog lists the cached reasons under the choose_refund_reason title, and
			// RefundReasonClickListener receives this activity and the same array.
			new ListDialog(this,new RefundReasonClickListener(this,reasons),getText(R.string.choose_refund_reason).toString(),reasons,0).show();
		}
	}

	private String[] getRefundReasons() {
		// Loads the refund_reasons array resource once and reuses it on later taps.
		if (refundReasons == null) {
			refundReasons = getResources()
					.getStringArray(R.array.refund_reasons);
		}
		return refundReasons;
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.view_code_button:
				// Opens the code screen with the order number; does nothing until detailData is
				// loaded.
				if (detailData != null) {
					openCodeActivity(this,detailData.orderNo);
				}
				break;
			// A refund tap only opens the reason dialog; this handler does not send request 4
			// itself.
			case R.id.refund_button:
				showRefundReasons();
				break;
			}
		}
	}
}
