/*
 * Shows one payment row with the total amount and a pay button for a set of orders. setData stores
 * the trade list and total, then builds the list of order numbers and its bracketed string form.
 * The button passes both to MyPayActivity.getPay. However many orders are given, at most one row
 * is listed.
 */
package com.zalnovex.yhfreshmarket.ui.activity.settlement.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.pay.OrderPayInfoBean;
import com.zalnovex.yhfreshmarket.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhfreshmarket.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class PayOrderListAdapter extends BaseAdapter {
	private ArrayList<OrderPayInfoBean.TradeInfoList> data=new ArrayList<OrderPayInfoBean.TradeInfoList>();
	private MyPayActivity mContext;
	private String orderIds;
	private ArrayList<String> orderIdsList=new ArrayList<String>();
	private float paymentTotal;

	public PayOrderListAdapter(MyPayActivity context) {
		this.mContext = context;
	}
	
	/**
	 * Rebuilds the order-number list on every call; with trade numbers 101 and 102, orderIds
	 * becomes "[101, 102]" through Arrays.toString.
	 */
	public void setData(ArrayList<OrderPayInfoBean.TradeInfoList> data,float paymentTotal) {
		this.data=data;
		this.paymentTotal=paymentTotal;
		orderIdsList.clear();
		Iterator<OrderPayInfoBean.TradeInfoList> it=this.data.iterator();
		while(it.hasNext()){
			OrderPayInfoBean.TradeInfoList one=it.next();
			orderIdsList.add(String.valueOf(one.tradeNo));
		}
		Object[] orderidsArray=orderIdsList.toArray();
        orderIds=Arrays.toString(orderidsArray);
         
	}

	/**
	 * Null gives 0, zero or one trade gives that size, and more than one gives 1, since the single
	 * row shows the combined paymentTotal rather than per-order amounts.
	 */
	@Override
	public int getCount() {
		int count=0;
		if(data==null){
			count=0;
		}else if(data.size()<=1){
			count=data.size();
		}else{
			count=1;
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		return data==null?null:data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_pay_order_list_item, null);
			vh.pay_product_money = (TextView) convertView
					.findViewById(R.id.pay_product_money);
			vh.pay_product_money_last = (TextView) convertView
					.findViewById(R.id.pay_product_money_last);
			vh.btn_payment = (Button) convertView
					.findViewById(R.id.btn_payment);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Splits the formatted total at the decimal point into an integer view and a fraction
		// view; "25.80" would show as "25" and ".80".
		String moneyText=Utils.FloatToString(paymentTotal);
		vh.pay_product_money.setText(moneyText.split("\\.")[0]);
		vh.pay_product_money_last.setText("."+moneyText.split("\\.")[1]);
		
		// Passes the bracketed string and the list built in setData; position is unused, because
		// the row pays for all the orders.
		vh.btn_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mContext.getPay(""+orderIds,orderIdsList);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView pay_product_money,pay_product_money_last; // 商品总额
		Button btn_payment;// 付款
	}
}
