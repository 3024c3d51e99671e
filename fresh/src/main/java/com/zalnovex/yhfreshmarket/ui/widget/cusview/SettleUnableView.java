/*
 * Shows a grid of products in a greyed style, using the same row layout as the settlement goods
 * grid. It has a gray background, a grey price colour and a gray quantity badge, and no gift
 * badge. setData swaps in a new product list and notifies the adapter. The adapter reads that list
 * directly on each bind. onFinishInflate must run before setData, since it creates the adapter
 * that setData notifies.
 */
package com.zalnovex.yhfreshmarket.ui.widget.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;
import com.zalnovex.yhfreshmarket.ui.widget.cusgridview.GridViewWithHeaderAndFooter;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SettleUnableView extends LinearLayout{
	/**
	 * Held by reference, not copied. It stays null until setData, and the adapter then reports an
	 * empty grid.
	 */
	private ArrayList<SettleAccountsBean.Product> unableItems;
	private UnableProductAdapter unableAdapter;
	private GridViewWithHeaderAndFooter unableList;
	
	public SettleUnableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SettleUnableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SettleUnableView(Context context) {
		super(context);
	}

	/**
	 * Replacing the list and notifying makes the grid rebind from the new items. Passing null
	 * empties the grid.
	 */
	public void setData(ArrayList<SettleAccountsBean.Product> unableItems) {
		this.unableItems = unableItems;
		unableAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		unableList = (GridViewWithHeaderAndFooter)findViewById(R.id.settle_unable_list);
		unableAdapter = new UnableProductAdapter();
		unableList.setAdapter(unableAdapter);
	}

	private class UnableProductAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list counts as zero rows, so nothing is drawn before setData.
			return unableItems!=null?unableItems.size():0;
		}
		@Override
		public Object getItem(int position) {
			return unableItems!=null?unableItems.get(position):null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				convertView = View.inflate(getContext(), R.layout.view_settle_shop_goodslist_item, null);
				convertView.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
				holder = new ViewHolder();
				holder.image = (ImageView)convertView.findViewById(R.id.item_goods_iamge);
				holder.name = (TextView)convertView.findViewById(R.id.item_goods_name);
				holder.price = (TextView)convertView.findViewById(R.id.item_goods_price);
				holder.price.setTextColor(getResources().getColor(R.color.black_999));
				holder.num = (TextView)convertView.findViewById(R.id.item_goods_num);
				holder.num.setBackgroundResource(R.drawable.settle_num_background_gray);
				holder.spec1 = (TextView)convertView.findViewById(R.id.item_goods_spec1);
				holder.spec2 = (TextView)convertView.findViewById(R.id.item_goods_spec2);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			//加载图片
			ImageLoader.getInstance().displayImage(unableItems.get(position).productImage, holder.image,ImageLoaderManager.getInstance().getOption());
			//名称
			if(unableItems.get(position).productName!=null){
				holder.name.setText(unableItems.get(position).productName);
			}else{
				holder.name.setText("");
			}
			// A null price shows as ¥0.00 rather than leaving a recycled row's old price.
			if(unableItems.get(position).unCrossedPrice!=null){
				holder.price.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(unableItems.get(position).unCrossedPrice)));
			}else{
				holder.price.setText("¥0.00");
			}
			//规格
			if(unableItems.get(position).specList!=null){
				if(unableItems.get(position).specList.size()<1){
					holder.spec1.setText("");
					holder.spec2.setText("");
					holder.spec1.setVisibility(View.INVISIBLE);
					holder.spec2.setVisibility(View.INVISIBLE);
				}else if(unableItems.get(position).specList.size()==1){
					holder.spec1.setText(unableItems.get(position).specList.get(0).value);
					holder.spec1.setVisibility(View.VISIBLE);
					holder.spec2.setText("");
					holder.spec2.setVisibility(View.INVISIBLE);
				}else{
					holder.spec1.setText(unableItems.get(position).specList.get(0).value);
					holder.spec2.setText(unableItems.get(position).specList.get(1).value);
					holder.spec1.setVisibility(View.VISIBLE);
					holder.spec2.setVisibility(View.VISIBLE);
				}
			}
			// Quantity is prefixed with ×. A null quantity clears the text so a recycled row does
			// not show a stale count.
			if(unableItems.get(position).quantity!=null){
				holder.num.setText("×"+unableItems.get(position).quantity);
			}else{
				holder.num.setText("");
			}	
			return convertView;
		}
		
		private class ViewHolder{
			private ImageView image;
			private TextView name;
			private TextView price;
			private TextView num;
			private TextView spec1;
			private TextView spec2;
		}
	}
	
}
