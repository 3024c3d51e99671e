/*
 * Shows the chosen shipping method in a tappable row with a dropdown of the other methods, which
 * is inflated from a ViewStub the first time it opens. onFinishInflate looks up the row's views,
 * routes taps to onClick and builds the adapter. onClick passes to toggleExpanded, which checks
 * whether the dropdown is on screen to pick collapse or expand and swaps the arrow icons to match.
 * setExpanded only shows or hides the dropdown, inflating it first if needed.
 */
package com.seldevan.mall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.mall.pay.SettleAccountsActivity;
import com.seldevan.mall.manager.bean.Shippings;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择下单的物流方式的简单控件
 */
public class ShippingsView extends LinearLayout implements View.OnClickListener {
	/** 所有的物流方式的列表。*/
	private List<Shippings> shippingsList = null;
	/** 当前选中的物流方式。*/
	private Shippings selectedShipping = null;
	/** 非当前选中的其它物流方式的列表。*/
	List<Shippings> otherShippings = new ArrayList<Shippings>(); 
	
	/** 物流方式名称字段。*/
	private TextView nameText = null;
	private TextView detailText = null;
	/** 下拉列表部分的View。*/
	private View dropdownView = null;
	/** 下拉时显示的其它物流方式列表。*/
	private NoScrollListView listView = null; 
	
	/** 显示物流方式列表的Adapter。*/
	private ShippingsAdapter adapter = null;
	/** 所在的结算页面。 */
	private SettleAccountsActivity activity = null;
	
	/** 点击此物流方式时，展开下拉项列表的箭头图标。*/
	private ImageView arrowIcon = null;

	private ImageView expandIcon = null;
	
	public ShippingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ShippingsView(Context context) {
		this(context, null);
	}
	
	@SuppressLint("NewApi")
	public ShippingsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/** 切换展开/折叠下拉列表的状态。*/
	private void toggleExpanded() {
		// isShown is false while the dropdown is still the uninflated stub, so the first tap
		// always takes the expand branch.
		if(dropdownView.isShown()) {
			setExpanded(false);
			arrowIcon.setImageResource(R.drawable.ic_arrow_right);
			// Unlike the payment view, the up-arrow icon is switched here rather than in
			// setExpanded.
			expandIcon.setVisibility(View.INVISIBLE);
		} else {
			setExpanded(true);
			arrowIcon.setImageResource(R.drawable.ic_arrow_down);
			expandIcon.setVisibility(View.VISIBLE);
		}
	}
	
	/** 设置显示或折叠下拉列表。
	 * @param isExpand 布尔值，true表示展开，false表示折叠。
	 */
	private void setExpanded(boolean isExpand) {
		if(isExpand) {
			// dropdownView stays a ViewStub until this first expand; it is then replaced by the
			// inflated layout, so later expands only change its visibility.
			if(dropdownView instanceof ViewStub) {
				dropdownView = ((ViewStub)dropdownView).inflate();
				// The shipping dropdown layout reuses the payment list's id.
				listView = (NoScrollListView) dropdownView.findViewById(R.id.lv_payment_list);
				// The adapter from onFinishInflate is attached here, so it must exist before the
				// first expand.
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new ShippingItemClickListener(this));
			}
			dropdownView.setVisibility(View.VISIBLE);
		} else {
			dropdownView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v != null) {
			switch(v.getId()) {
			case R.id.rl_shipping_item:
			case R.id.id_7f06057b:
				// Expands only if there is a selection and other options, the same rule as the
				// payment view.
				if(selectedShipping != null && otherShippings != null && otherShippings.size() > 0) {
					toggleExpanded();
				}
				break;
			}
		}
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// This is the ViewStub itself, not yet inflated.
		dropdownView = findViewById(R.id.vs_dropdown_container);
		findViewById(R.id.rl_shipping_item).setBackgroundResource(R.drawable.red_background_2x);
		findViewById(R.id.iv_separator).setVisibility(View.VISIBLE);
		expandIcon = (ImageView)findViewById(R.id.iv_separator);
		expandIcon.setImageResource(R.drawable.ic_arrow_up);
		expandIcon.setVisibility(View.INVISIBLE);
		
		findViewById(R.id.layout_order_amount).setVisibility(View.GONE);

		findViewById(R.id.rl_shipping_item).setOnClickListener(this);
		
		arrowIcon = (ImageView)findViewById(R.id.iv_down_arrow);
		arrowIcon.setVisibility(View.VISIBLE);
		
		// The name field uses the payment layout's id.
		nameText = (TextView)findViewById(R.id.tv_payment_name);
		detailText = (TextView)findViewById(R.id.tv_shipping_detail);
		// The adapter is created only after inflation, and setExpanded depends on it.
		adapter = new ShippingsAdapter(this);
	}
	
	public void setActivity(SettleAccountsActivity settleAccountsActivity) {
		activity = settleAccountsActivity;
	}
}
