/*
 * A collapsible picker for the payment method: a header row shows the selected method's icon and
 * name, and a dropdown list below it shows the remaining methods. onFinishInflate looks up the
 * header views and builds the adapter, so it must run before setData. setData splits the full list
 * into the selected method and otherPayments, refreshes the header, and expands or collapses the
 * dropdown. The dropdown starts as a ViewStub and is inflated on first expansion, when the list is
 * wired to the adapter and an item click listener. Tapping the header toggles the dropdown only
 * when a selection and at least one other method exist.
 */
package com.seldevan.mall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Payments;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式的控件
 */
public class PaymentModeView extends LinearLayout implements View.OnClickListener {
	/** 所有的支付方式的列表。*/
	private List<Payments> paymentList = null;
	/** 当前选中的支付方式。*/
	private Payments selectedPayment = null;
	/** 非当前选中的其它支付方式的列表。*/
	List<Payments> otherPayments = new ArrayList<Payments>(); 
	
	/** 支付方式名称字段。*/
	private TextView nameText = null;
	/** 支付方式图标。*/
	private ImageView iconView = null;
	/** 下拉列表部分的View。*/
	private View dropdownView = null;
	/** 下拉时显示的其它支付方式列表。*/
	private NoScrollListView listView = null; 
	
	/** 显示支付方式列表的Adapter。*/
	PaymentModeAdapter adapter = null;
	/** 回调接口。 */
	PaymentModeCallback callback = null;
	
	/** 点击此支付方式时，展开下拉项列表的箭头图标。*/
	private ImageView arrowIcon = null;

	/**
	 * Separator image set to an up arrow in onFinishInflate; it is visible only while the dropdown
	 * is expanded, and it is made INVISIBLE rather than GONE when collapsed, so it keeps its
	 * space.
	 */
	private ImageView expandIcon = null;

	/** 标记：下次绑定数据后折叠下拉列表。*/
	boolean pendingCollapse = false;


	public PaymentModeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public PaymentModeView(Context context) {
		// None of the constructors set up child views; that happens in onFinishInflate.
		this(context, null);
	}
	
	@SuppressLint("NewApi")
	public PaymentModeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	/** 一个标记，指示第一次绑定数据后，是否立即展开列表，显示其它支付方式的选项。*/
	private boolean expandOnBind = true;


	/** 根据支付方式代码返回对应的本地图标，无匹配时返回null。*/
	public static Drawable getPaymentIcon(Context context, String code) {
		// Only the ending of the code is tested, in this order, so "12" yields the "2" icon and
		// "21" the "1" icon; unmatched codes return null, and a null code throws.
		if(code.endsWith("2")) {
			return context.getResources().getDrawable(R.drawable.icon_alipay);
		} else if(code.endsWith("6")) {
			return context.getResources().getDrawable(R.drawable.icon_tenpay);
		} else if(code.endsWith("4")) {
			return context.getResources().getDrawable(R.drawable.icon_unspay);
		} else if(code.endsWith("10")) {
			return context.getResources().getDrawable(R.drawable.icon_spay);
		} else if(code.endsWith("7")) {
			return context.getResources().getDrawable(R.drawable.icon_bill);
		} else if(code.endsWith("8")) {
			return context.getResources().getDrawable(R.drawable.icon_bfb);
		} else if(code.endsWith("bbg_coin")) {
			return context.getResources().getDrawable(R.drawable.icon_orange_pay);
		} else if(code.endsWith("1")) {
			return context.getResources().getDrawable(R.drawable.icon_wxpay);
		} else {
			return null;
		}
	}
	
	
	/** 显示当前选中的支付方式。 */
	private void refreshSelection() {
		if(selectedPayment != null) {
			// A remote icon URL wins over the local icon chosen by code; the loader fills iconView
			// asynchronously using the application's default display options.
			if(!Util.isEmpty(selectedPayment.iconUrl)) {
				ImageLoader.getInstance().displayImage(selectedPayment.iconUrl, 
						iconView, BaseApplication.getInstance().getDefaultOptions());

			} else {
				Drawable drawable = getPaymentIcon(getContext(), selectedPayment.code);
				if(drawable != null) {
					iconView.setImageDrawable(drawable);
				} else {
					// With neither a URL nor a matching code, the icon view is hidden.
					iconView.setVisibility(View.GONE);
				}
			}
			
			nameText.setText(selectedPayment.name);
		}
	}
	
	/** 设置显示或折叠下拉列表。
	 * @param isExpand 布尔值，true表示展开，false表示折叠。
	 */
	private void setExpanded(boolean isExpand) {
		if(isExpand) {
			// The first expansion replaces the ViewStub reference with the inflated layout, so
			// this block runs only once and later calls just change visibility; adapter must
			// already exist, which onFinishInflate ensures.
			if(dropdownView instanceof ViewStub) {
				dropdownView = ((ViewStub)dropdownView).inflate();
				listView = (NoScrollListView) dropdownView.findViewById(R.id.lv_payment_list);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new PaymentModeItemClickListener(this));
			}

			dropdownView.setVisibility(View.VISIBLE);
			expandIcon.setVisibility(View.VISIBLE);
		} else {
			dropdownView.setVisibility(View.GONE);
			expandIcon.setVisibility(View.INVISIBLE);
		}
	}

	/** 切换展开/折叠下拉列表的状态。*/
	private void toggleExpanded() {
		// isShown also depends on the visibility of ancestors, so the state is read from the view
		// tree rather than kept in a separate flag.
		if(dropdownView.isShown()) {
			setExpanded(false);
			arrowIcon.setImageResource(R.drawable.ic_arrow_right);
		} else {
			setExpanded(true);
			arrowIcon.setImageResource(R.drawable.ic_arrow_down);
		}
	}

	/**
	 * 绑定所有的支付数据。
	 * @param currentPayment 当前生效的支付方式，即默认选中的那个支付方式。
	 * @param allPayments 所有可以使用的支付方式列表，其中可能包含了 currentPayment.
	 */
	public void setData(Payments currentPayment, List<Payments> allPayments) {
		// 保存当前可用的支付方式和所有可用的支付方式。
		this.selectedPayment = currentPayment;
		this.paymentList = allPayments;
		
		// 将下拉列表中的项分离出来，需要的是选择当前支付方式后，下方应显示的列表项。
		otherPayments.clear();
		// Methods are compared by code, so every entry that shares the selected code is left out;
		// if either input is null, otherPayments stays empty.
		if(this.paymentList != null && selectedPayment != null) {
			for(Payments payment : this.paymentList) {
				if(!payment.code.equals(selectedPayment.code)) {
					otherPayments.add(payment);
				}
			}
		}
		
		// 刷新选中的项、下拉列表
		refreshSelection();
		adapter.notifyDataSetChanged();
		// Only the first setData call expands automatically; expandOnBind is then cleared for
		// good.
		if(expandOnBind) {
			setExpanded(true);
			arrowIcon.setImageResource(R.drawable.ic_arrow_down);
			expandOnBind = false;
		}
		
		// Checked after the auto-expand, so when both flags apply the dropdown ends collapsed;
		// each pendingCollapse request is used up by one setData call.
		if(pendingCollapse) {
			pendingCollapse = false;
			setExpanded(false);
			arrowIcon.setImageResource(R.drawable.ic_arrow_right);
		}
	}

	
	@Override
	public void onClick(View v) {
		if(v != null) {
			switch(v.getId()) {
			case R.id.rl_payment_item:
				// With nothing else to choose, the tap is ignored and the dropdown stays as it is.
				if(selectedPayment != null && otherPayments != null && otherPayments.size() > 0) {
					toggleExpanded();
				}
				break;
			}
		}
	}

	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// This is still a ViewStub here; setExpanded inflates it on demand.
		dropdownView = findViewById(R.id.vs_dropdown_container);
		findViewById(R.id.rl_payment_item).setBackgroundResource(R.drawable.red_background_2x);
		expandIcon = (ImageView)findViewById(R.id.iv_separator);
		expandIcon.setImageResource(R.drawable.ic_arrow_up);
		expandIcon.setVisibility(View.INVISIBLE);
		
		findViewById(R.id.layout_order_amount).setVisibility(View.GONE);

		findViewById(R.id.rl_payment_item).setOnClickListener(this);
		
		arrowIcon = (ImageView)findViewById(R.id.iv_down_arrow);
		arrowIcon.setVisibility(View.VISIBLE);
		
		nameText = (TextView)findViewById(R.id.tv_payment_name);
		iconView = (ImageView)findViewById(R.id.iv_payment_icon);
		// Created after the views are found, because setData and setExpanded both use it.
		adapter = new PaymentModeAdapter(this);
	}
	
	
	/** 设置回调接口。*/
	public void setActivity(PaymentModeCallback activity) {
		// This view only stores the callback; the field is package-visible so other classes in the
		// package can reach it.
		callback = activity;
	}
}
