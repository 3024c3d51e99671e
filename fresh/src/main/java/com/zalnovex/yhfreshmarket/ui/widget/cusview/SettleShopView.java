/*
 * Renders one shop's block on a settlement screen: shop name, coupon, shipping choice, freight,
 * total, a collapsible goods grid and a promotions list. setData stores the group, hides the
 * expand footer when there are few items, and calls showSettleShopView. That method rebuilds the
 * shared products list through changeStatus, fills the text views, then refreshes both adapters,
 * which read products and group directly. Clicking the footer flips isExpand and redraws. Clicking
 * the coupon or shipping row passes the group's shopId to the ISettleAccountsView given in
 * setInterf. onFinishInflate must have run before setData, because it finds the child views and
 * creates the adapters.
 */
package com.zalnovex.yhfreshmarket.ui.widget.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.app.utils.StringUtils;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;
import com.zalnovex.yhfreshmarket.ui.iview.ISettleAccountsView;
import com.zalnovex.yhfreshmarket.ui.widget.cusgridview.GridViewWithHeaderAndFooter;
import com.zalnovex.yhfreshmarket.ui.widget.noscroll.NoScrollListView;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SettleShopView extends LinearLayout implements View.OnClickListener{
	private EditText etRecommended;
	private TextView tvShopName,tvCouponUsing,tvFreight,tvTotal,settleShopFooter,settleShippingUsing;
	private NoScrollListView nslvPrivilege;
	private GridViewWithHeaderAndFooter nslvGoodsList;
	private ISettleAccountsView interf;
	private GoodsListAdapter goodsListAdapter;
	private ImageView privilegeBottomLine;
	private RelativeLayout useCouponLayout,chooseShippingLayout;
	private PrivilegeAdapter privilegeAdapter;
	private LinearLayout footerLayout;
	/**
	 * Current shop group. The adapters and the click handlers read from it, so it is null until
	 * setData is called.
	 */
	private SettleAccountsBean.Group group;
	/**
	 * Rows shown in the goods grid. changeStatus refills it from group.products and group.gifts,
	 * and GoodsListAdapter reads it.
	 */
	private ArrayList<SettleAccountsBean.Product> products = new ArrayList<SettleAccountsBean.Product>();
	/**
	 * False means collapsed: at most MIN_NUM rows are shown. True means every product and gift is
	 * shown.
	 */
	private boolean isExpand = false;//普通商品列表是否展开
	private static final int MIN_NUM = 2;//默认显示个数

	public SettleShopView(Context context) {
		super(context);
	}

	public SettleShopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SettleShopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setInterf(ISettleAccountsView interf) {
		this.interf = interf;
	}
	
	public SettleAccountsBean.Group getData(){
		return group;
	}
	
	/**
	 * Hides the expand footer when the items fit without collapsing. For example, 1 product and 1
	 * gift give 2, which is not above MIN_NUM, so the footer is hidden. 2 products and 1 gift give
	 * 3, so the footer stays.
	 */
	public void setData(SettleAccountsBean.Group group){
		this.group = group;
		if((group.products==null||group.products.size()<=MIN_NUM)
				&&(group.gifts==null||group.products.size()+group.gifts.size()<=MIN_NUM)){
			footerLayout.setVisibility(GONE);
		}
		showSettleShopView();
	}
	
	/**
	 * Returns the trimmed recommender text, or null when the field is missing or blank, so callers
	 * can tell "not entered" from a value.
	 */
	public String getRecommender(){
		if(etRecommended!=null&&!StringUtils.isBlank(etRecommended.getText().toString().trim())){
			return etRecommended.getText().toString().trim();
		}else{
			return null;
		}
	}
	
	/**
	 * Clears the list first so that repeated calls do not add duplicates. Expanded, it adds all
	 * products followed by all gifts. Collapsed, it fills up to MIN_NUM rows, products first. With
	 * 1 product and 3 gifts, it adds the product, then gifts while i < 2-1, so one gift, for 2
	 * rows. With 5 products, it adds only the first 2 and no gifts.
	 */
	public void changeStatus(){
		if(products.size()>0){
			products.clear();
		}
		if(isExpand){
			products.addAll(group.products);
			products.addAll(group.gifts);
		}else{
			// Gifts top up the collapsed list only when there are fewer than MIN_NUM products.
			if(group.products.size()<MIN_NUM){
				for (int i = 0; i < group.products.size(); i++) {
					products.add(group.products.get(i));
				}				
				if(!group.gifts.isEmpty()){
					for (int i = 0; i < MIN_NUM-group.products.size()&&i<group.gifts.size(); i++) {
						products.add(group.gifts.get(i));
					}
				}
			}else if(group.products.size()>=MIN_NUM){
				for (int i = 0; i < MIN_NUM; i++) {
					products.add(group.products.get(i));
				}
			}
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tvShopName = (TextView)findViewById(R.id.settle_shop_name);
		tvCouponUsing = (TextView)findViewById(R.id.settle_coupon_using);
		tvFreight = (TextView)findViewById(R.id.settle_shop_freight);
		tvTotal = (TextView)findViewById(R.id.settle_shop_total);
	    etRecommended = (EditText)findViewById(R.id.settle_shop_recommended);
		privilegeBottomLine = (ImageView)findViewById(R.id.settle_shop_privilege_bottom_line);
	    nslvGoodsList = (GridViewWithHeaderAndFooter)findViewById(R.id.settle_shop_goodslist);
	    
		footerLayout = (LinearLayout)findViewById(R.id.settle_shop_footer_layout);
		footerLayout.setOnClickListener(this);
		settleShopFooter = (TextView)footerLayout.findViewById(R.id.settle_shop_footer);

	    goodsListAdapter = new GoodsListAdapter();
	    nslvGoodsList.setAdapter(goodsListAdapter);
	
	    nslvPrivilege = (NoScrollListView)findViewById(R.id.settle_shop_privilege);
	    privilegeAdapter = new PrivilegeAdapter();
	    nslvPrivilege.setAdapter(privilegeAdapter);
	    
	    useCouponLayout = (RelativeLayout)findViewById(R.id.settle_coupon_layout);
		useCouponLayout.setOnClickListener(this);
	    
	    chooseShippingLayout = (RelativeLayout)findViewById(R.id.settle_shipping_layout);
		chooseShippingLayout.setOnClickListener(this);
		
		settleShippingUsing = (TextView)findViewById(R.id.settle_shipping_using);
	}
	
	/**
	 * Shows or hides the recommender row and its separator line together.
	 */
	public void showRecommender(boolean isShow) {
		findViewById(R.id.settle_shop_recommended_layout).setVisibility(isShow ? View.VISIBLE : View.GONE);
		findViewById(R.id.last_line).setVisibility(!isShow ? View.GONE : View.VISIBLE);
	}

	public void setSettleShippingUsing(SettleAccountsBean.Shipping shipping) {
		settleShippingUsing.setText(shipping.title);
	}	

	/**
	 * Recomputes the visible rows first, so the adapters see the new products list when they are
	 * notified at the end.
	 */
	public void showSettleShopView(){
		changeStatus();
		// The line under the promotions list is shown only when at least one promotion exists.
		if(group.promotions!=null&&group.promotions.size()>0){
			privilegeBottomLine.setVisibility(View.VISIBLE);
		}else{
			privilegeBottomLine.setVisibility(View.GONE);
		}
		tvShopName.setText(group.shopName);
		if(group.useCoupon!=null){
			tvCouponUsing.setText(group.useCoupon.cpnsName);
		}else{
			tvCouponUsing.setText("没有使用优惠劵");
		}
		
		// Uses the first delivery marked selected and stops there. For type "2" it shows the
		// selected self-pickup entry's address followed by the delivery title in parentheses. Any
		// other type shows only the title.
		if(group.deliveries!=null&&group.deliveries.size()>0){
			for(SettleAccountsBean.Shipping s:group.deliveries){
				if(s.selected){
					if("2".equals(s.type)){
						for(SettleAccountsBean.DeliverySelfs ds:s.cartDeliverySelfs){
							if(ds.selected){
								settleShippingUsing.setText(ds.address+"("+s.title+")");
								break;
							}
						}
					}else{
						settleShippingUsing.setText(s.title);
					}
					break;
				}
			}
		}else{
			settleShippingUsing.setText("没有配送方式可选择！");
			chooseShippingLayout.setOnClickListener(null);
		}
		
		// Freight and total go through FormatUtil.cent2Yuan and Utils.FloatToString. A null value
		// shows ¥0.00.
		if(group.totalFreight!=null){
			tvFreight.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(group.totalFreight)));
		}else{
			tvFreight.setText("¥0.00");
		}
		
		if(group.totalRealPrice!=null){
			tvTotal.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(group.totalRealPrice)));
		}else{
			tvTotal.setText("¥0.00");
		}
		

		goodsListAdapter.notifyDataSetChanged();
		privilegeAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Flips the expanded state and swaps the footer label and right-hand arrow drawable to
		// match, then rebuilds the grid.
		case R.id.settle_shop_footer_layout:
			if(isExpand){
				isExpand = false;
				settleShopFooter.setText("展开全部商品");
				settleShopFooter.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.settle_shop_close), null);
			}else{
				isExpand = true;
				settleShopFooter.setText("收起全部商品");
				settleShopFooter.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.settle_shop_open), null);
			}
			showSettleShopView();
			break;
		// interf must have been set via setInterf before these rows are tapped. The handler passes
		// the shop id and the current coupon, or the delivery options.
		case R.id.settle_coupon_layout://使用优惠卷
			interf.clickUseCouponLayout(group.shopId,group.useCoupon);
			break;
		case R.id.settle_shipping_layout://选择配送方式
			interf.clickChooseShippingLayout(group.shopId,group.deliveries);
			break;
		}
	}
	
	/**
	 * Grid adapter over products. Collapsed, it shows the trimmed list that changeStatus builds.
	 * Expanded, it shows the full list.
	 */
	private class GoodsListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return products.size();
		}
		@Override
		public Object getItem(int position) {
			return products.get(position);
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
				convertView.setBackgroundColor(getResources().getColor(R.color.new_orange));
				holder = new ViewHolder();
				holder.image = (ImageView)convertView.findViewById(R.id.item_goods_iamge);
				holder.name = (TextView)convertView.findViewById(R.id.item_goods_name);
				holder.price = (TextView)convertView.findViewById(R.id.item_goods_price);
				holder.num = (TextView)convertView.findViewById(R.id.item_goods_num);
				holder.spec1 = (TextView)convertView.findViewById(R.id.item_goods_spec1);
				holder.spec2 = (TextView)convertView.findViewById(R.id.item_goods_spec2);
				holder.superscript_goods_gift=(TextView)convertView.findViewById(R.id.superscript_goods_gift);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			//加载图片
			ImageLoader.getInstance().displayImage(products.get(position).productImage, holder.image,ImageLoaderManager.getInstance().getOption());
			//名称
			if(products.get(position).productName!=null){
				holder.name.setText(products.get(position).productName);
			}else{
				holder.name.setText("");
			}
			if(products.get(position).unCrossedPrice!=null){
				holder.price.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(products.get(position).unCrossedPrice)));
			}else{
				holder.price.setText("¥0.00");
			}
			if(products.get(position).quantity!=null){
				holder.num.setText("×"+products.get(position).quantity);
			}else{
				holder.num.setText("");
			}
			//规格
			if(products.get(position).specList!=null){
				if(products.get(position).specList.size()<1){
					holder.spec1.setText("");
					holder.spec2.setText("");
					holder.spec1.setVisibility(View.INVISIBLE);
					holder.spec2.setVisibility(View.INVISIBLE);
				}else if(products.get(position).specList.size()==1){
					holder.spec1.setText(products.get(position).specList.get(0).value);
					holder.spec1.setVisibility(View.VISIBLE);
					holder.spec2.setText("");
					holder.spec2.setVisibility(View.INVISIBLE);
				}else{
					holder.spec1.setText(products.get(position).specList.get(0).value);
					holder.spec2.setText(products.get(position).specList.get(1).value);
					holder.spec1.setVisibility(View.VISIBLE);
					holder.spec2.setVisibility(View.VISIBLE);
				}
			}
			//是否单品赠品
			if(!Utils.isNull(products.get(position).type)&&products.get(position).type==1){
				holder.superscript_goods_gift.setVisibility(View.VISIBLE);
				holder.num.setVisibility(View.GONE);
			}else{
				holder.superscript_goods_gift.setVisibility(View.GONE);
				holder.num.setVisibility(View.VISIBLE);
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
			private TextView superscript_goods_gift;
		}
	}

	/**
	 * List adapter over group.promotions. Before setData, or with no promotions, the count is 0,
	 * so getView is only reached when the list exists.
	 */
	private class PrivilegeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if(group!=null&&group.promotions!=null){
				return group.promotions.size();
			}else{
				return 0;
			}
		}
		@Override
		public Object getItem(int position) {
			if(group!=null&&group.promotions!=null){
				return group.promotions.get(position);
			}else{
				return null;
			}
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				convertView = View.inflate(getContext(), R.layout.view_settle_shop_privilege_item, null);
				holder = new ViewHolder();
				holder.info = (TextView)convertView.findViewById(R.id.item_privilege_info);
				holder.price = (TextView)convertView.findViewById(R.id.item_privilege_price);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			//名称
			if(group.promotions.get(position).toolName!=null){
				holder.info.setText(group.promotions.get(position).toolName);
			}else{
				holder.info.setText("");
			}
			if(group.promotions.get(position).discount!=null){
				// Discounts are shown with a leading minus sign. A null discount shows as zero.
				holder.price.setText("－¥"+Utils.FloatToString(FormatUtil.cent2Yuan(group.promotions.get(position).discount)));
			}else{
				holder.price.setText("－¥0.00");
			}
			return convertView;
		}
		
		private class ViewHolder{
			private TextView info;
			private TextView price;
		}
	}

}
