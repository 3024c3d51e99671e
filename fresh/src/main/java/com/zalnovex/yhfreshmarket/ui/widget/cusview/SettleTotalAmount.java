/*
 * Shows the settlement summary amounts: products total, freight and promotion deduction. setData
 * stores the amount strings and redraws at once. The view must be inflated first, since
 * onFinishInflate looks up the text views that showTotalAmont writes to.
 */
package com.zalnovex.yhfreshmarket.ui.widget.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;

public class SettleTotalAmount extends LinearLayout{
	private TextView settleTotalProducts,settleTotalFreight,settleTotalPromotion;
	private String products = "";
	private String freight = "";
	private String promotion = "";
	private String tariff = "";

	public SettleTotalAmount(Context context) {
		super(context);
	}

	public SettleTotalAmount(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SettleTotalAmount(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setData(String products,String freight,String promotion,String tariff){
		this.products = products;
		this.freight = freight;
		this.promotion = promotion;
		this.tariff = tariff;
		showTotalAmont();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		settleTotalProducts = (TextView)findViewById(R.id.settle_total_products);
		settleTotalFreight = (TextView)findViewById(R.id.settle_total_freight);
		settleTotalPromotion = (TextView)findViewById(R.id.settle_total_promotion);
	}

	/**
	 * Each stored string is converted with FormatUtil.cent2Yuan, formatted with
	 * Utils.FloatToString and prefixed with ¥. The promotion amount gets a leading minus sign
	 * because it is a deduction.
	 */
	public void showTotalAmont() {
		settleTotalProducts.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(products)));
		settleTotalFreight.setText("¥" + Utils.FloatToString(FormatUtil.cent2Yuan(freight)));
		settleTotalPromotion.setText("－ ¥" + Utils.FloatToString(FormatUtil.cent2Yuan(promotion)));
	}

}
