/*
 * Shows a payment method as a collapsed summary row with icon, name and discount text. Header taps
 * swap this row for a list of all methods, or the list can be kept open permanently.
 * setPaymentData chooses the selected method by code, marks list items by name and calls
 * toggleList, which switches between the summary and the list. getPaymentIcon maps a method code
 * to a bundled icon when no icon URL is given. onFinishInflate wires the views, listener and
 * adapter, so all setters must run after inflation.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.WebActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Payments;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.utils.Util;

import java.util.ArrayList;

public class LYCPaymentView extends RelativeLayout implements View.OnClickListener {
	private RelativeLayout headerLayout;
	private LinearLayout listLayout;
	private ImageView iconImage;
	private TextView nameText;
	private TextView discountText;
	private ImageView arrowIcon;
	private LinearLayout expandLayout;
	private NoScrollListView paymentList;
	private PaymentAdapter adapter;
	private TextView footerText;
	private TextView titleText;

	Payments selectedPayment;
	ArrayList<Payments> payments = new ArrayList<Payments>();
	ArrayList<Payments> selectedPayments = new ArrayList<Payments>();

	boolean expanded = false;
	// 是否写死
	boolean expandForever = false;
	Context context;
	EmpRecListener callback;

	public LYCPaymentView(Context context) {
		super(context);
	}

	public LYCPaymentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYCPaymentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The first matching suffix wins, so branch order decides the icon: a code ending in "12" ends
	 * with "2" and gets the predeposit icon. code must be non-null, and null is returned when no
	 * suffix matches.
	 */
	public static Drawable getPaymentIcon(Context context, String code) {
		Resources res = context.getResources();
		Drawable d = null;
		if (code.endsWith("2")) {
			d = res.getDrawable(R.drawable.predeposit);
		} else if (code.endsWith("6")) {
			d = res.getDrawable(R.drawable.wx);
		} else if (code.endsWith("4")) {
			d = res.getDrawable(R.drawable.paypal);
		} else if (code.endsWith("10")) {
			d = res.getDrawable(R.drawable.wallet_pay);
		} else if (code.endsWith("7")) {
			d = res.getDrawable(R.drawable.card_pay);
		} else if (code.endsWith("8")) {
			d = res.getDrawable(R.drawable.alipay);
		} else if (code.endsWith("bbg_coin")) {
			d = res.getDrawable(R.drawable.y);
		} else if (code.endsWith("1")) {
			d = res.getDrawable(R.drawable.offline);
		} else if (code.endsWith("14")) {
			d = res.getDrawable(R.drawable.express_on_deliver);
		} else if (code.endsWith("13")) {
			d = res.getDrawable(R.drawable.self_pickup_on_deliver);
		} else if (code.endsWith("15")) {
			d = res.getDrawable(R.drawable.gift_cards);
		}
		return d;
	}

	/**
	 * Turns the view into a static titled block: the header stops reacting to taps, and the
	 * summary, list and footer are hidden.
	 */
	public void showTitleOnly() {

		headerLayout.setBackgroundResource(R.color.order_content_background);
		headerLayout.setOnClickListener(null);
		arrowIcon.setVisibility(View.GONE);
		expandLayout.setVisibility(View.GONE);
		paymentList.setVisibility(View.GONE);
		footerText.setVisibility(View.GONE);
		titleText.setText("支付方式");
		listLayout.setVisibility(View.VISIBLE);
	}

	// 监听事件
	public void setCallback(Context context, EmpRecListener callback) {
		this.context = context;
		this.callback = callback;
	}

	// 显示选中的支付方式
	public void showPayment(Payments payments) {
		if (!Util.isEmpty(payments.iconUrl)) {// 网络图片支付方式
			ImageLoader.getInstance().displayImage(payments.iconUrl, iconImage,
					BaseApplication.getInstance().getDefaultOptions());
		} else {// 本地图片支付方式
				// 按选中支付方式的编号取图标
			Drawable d = getPaymentIcon(getContext(), selectedPayment.code);
			// 判断图片，位图设置
			if (d != null) {
				iconImage.setImageDrawable(d);
			} else {

				// With no matching drawable the icon is hidden; INVISIBLE keeps its space in the
				// layout.
				iconImage.setVisibility(View.INVISIBLE);
			}
		}

		nameText.setText(payments.name);
		// 特权字段
		if (payments.discountAd == null || payments.discountAd.equals("")) {
			discountText.setText("");
		} else {
			discountText.setText(payments.discountAd);
		}
	}

	// 设置所有支付方式及选中的支付方式
	public void setPaymentData(ArrayList<Payments> _payments,
			String currentAppRealId) {
		// There is no break, so when several codes equal currentAppRealId the last one is chosen.
		// With no match, selectedPayment keeps its earlier value. currentAppRealId must be
		// non-null.
		for (Payments paymentse : _payments) {
			if (currentAppRealId.equals(paymentse.code))
				selectedPayment = paymentse;
		}
		// When another list arrives, the clear empties the earlier list, which may be the caller's
		// list from a previous call, before this one takes its place by reference.
		if (selectedPayments != null && selectedPayments != _payments
				&& selectedPayments.size() > 0) {
			selectedPayments.clear();
		}

		selectedPayments = _payments;

		// Marking is by name, not code, so every item sharing the selected method's name is
		// flagged. With no selection, all flags are cleared.
		for (int i = 0; i < _payments.size(); i++) {
			if (selectedPayment != null
					&& selectedPayment.name.equals(selectedPayments.get(i).name)) {
				_payments.get(i).isSelected = true;
			} else {
				_payments.get(i).isSelected = false;
			}
		}
		toggleList();
	}

	public void removeBankPayments() {
		// Walking from the end keeps removals from shifting items not yet visited. This is the
		// same list passed to setPaymentData, so the caller's list shrinks too.
		for (int i = selectedPayments.size() - 1; i >= 0; i--) {
			if ((selectedPayments.get(i).name.equals("中国银行"))
					|| (selectedPayments.get(i).name.equals("招商银行"))
					|| (selectedPayments.get(i).name.equals("邮政储蓄"))
					|| (selectedPayments.get(i).name.equals("光大银行"))) {
				selectedPayments.remove(i);

			}
		}

	}

	public void setIsFiltra(boolean isFiltra) {
		if (isFiltra) {
			removeBankPayments();

		}
	}

	public void setIsExpandForever(boolean isForever) {
		expandForever = isForever;
		// expanded is left true, so if permanent mode is later turned off, the next toggleList
		// shows the list first.
		if (isForever) {
			headerLayout
					.setBackgroundResource(R.color.order_content_background);
			arrowIcon.setVisibility(View.GONE);
			expanded = true;
		} else {
			headerLayout.setBackgroundResource(R.drawable.animated_rounded_square);
			arrowIcon.setVisibility(View.VISIBLE);
		}
	}

	// 展开or折叠子控件
	public void toggleList() {
		// In normal mode each call flips expanded. When it is true, the summary is hidden and the
		// list shown; when false, selectedPayment's summary is shown and the list hidden. Since
		// expanded starts false, the first setPaymentData shows the summary.
		if (!expandForever) {
			if (expanded) {
				expandLayout.setVisibility(View.GONE);
				paymentList.setVisibility(View.VISIBLE);
				arrowIcon.setImageResource(R.drawable.arrow_down);

				if (expandForever) {
					expanded = true;
				} else {
					expanded = false;
				}
			} else {
				expandLayout.setVisibility(View.VISIBLE);
				if (selectedPayment != null) {
					showPayment(selectedPayment);
				}
				paymentList.setVisibility(View.GONE);
				arrowIcon.setImageResource(R.drawable.arrow_up);

				expanded = true;
			}
		} else {
			// In permanent mode the list is always shown and the summary hidden, whatever expanded
			// holds.
			expandLayout.setVisibility(View.GONE);
			paymentList.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
		invalidate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_header_layout:
			toggleList();
			break;
		case R.id.payment_list_footer_text:

			// The footer opens WebActivity with a fixed page address under the "url" extra, using
			// the context stored by setCallback.
			Intent webIntent = new Intent(context, WebActivity.class);
			webIntent.putExtra("url",
					"http://app.mall.example/explain/pay.html");
			context.startActivity(webIntent);
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		headerLayout = (RelativeLayout) findViewById(R.id.payment_header_layout);
		headerLayout.setOnClickListener(this);
		listLayout = (LinearLayout) findViewById(R.id.lead_container_layout);
		iconImage = (ImageView) findViewById(R.id.payment_icon_image);
		nameText = (TextView) findViewById(R.id.payment_name_text);
		discountText = (TextView) findViewById(R.id.payment_discount_layout);
		arrowIcon = (ImageView) findViewById(R.id.arrow_right);
		footerText = (TextView) findViewById(R.id.payment_list_footer_text);
		footerText.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.payment_title_text);
		// This is the initial title; showTitleOnly replaces it.
		titleText.setText("支付工具");

		expandLayout = (LinearLayout) findViewById(R.id.expand_layout);
		expandLayout.setVisibility(View.GONE);
		paymentList = (NoScrollListView) findViewById(R.id.payment_list);
		paymentList.setOnItemClickListener(new PaymentItemClickListener(this));
		paymentList.setVisibility(View.GONE);
		adapter = new PaymentAdapter(this);
		paymentList.setAdapter(adapter);
	}
}
