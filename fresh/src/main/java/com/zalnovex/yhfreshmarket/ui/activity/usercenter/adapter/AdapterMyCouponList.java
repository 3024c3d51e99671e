/*
 * Fills a ListView with coupon rows, each showing the coupon name, shop name, info text, validity
 * range and amount, with an expandable detail panel. The layout id passed to the constructor picks
 * between two colour sets: 1 uses common_bg_color_65bc31, color_3 and color_6, and any other value
 * uses color_9 and color_c. Tapping a row's bottom strip flips that coupon's ischeck flag and
 * refreshes the whole list. getView then shows or hides the detail panel from the flag, so the
 * open state lives in the data items rather than in the recycled views.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.MyCouponBean;
import com.zalnovex.yhfreshmarket.utils.DateUtils;

import java.util.List;

public class AdapterMyCouponList  extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, so the ischeck flags toggled here change the caller's own item objects.
	 */
	private List<MyCouponBean.CouponItem> mCouponItemList;
	private LayoutInflater mInflater;
	/**
	 * Not a layout resource; getView only uses it to choose the colour set, with 1 as the distinct
	 * case.
	 */
	private int mLayoutId;
	public AdapterMyCouponList(Context context, List<MyCouponBean.CouponItem> couponItemList, int layout_id) {
		this.mContext = context;
		this.mCouponItemList = couponItemList;
		this.mInflater = LayoutInflater.from(mContext);
		this.mLayoutId = layout_id;
	}

	public int getCount() {
		// A null list counts as empty.
		return (mCouponItemList == null ? 0 : mCouponItemList.size());
	}

	public Object getItem(int position) {
		return (mCouponItemList == null ? null : mCouponItemList.get(position));
	}

	public long getItemId(int position) {
		return position;

	}

	/**
	 * Inflates or reuses a row, then binds the item at position using the colour set chosen by
	 * mLayoutId; a null item leaves the recycled view as it was.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.adapter_usercenter_my_coupon, null);
			// Forces software rendering for every row view this adapter inflates.
			convertView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			holder = new ViewHolder();
            holder.bottomLayout = convertView.findViewById(R.id.bottom);

			holder.settlement_coupon_name = (TextView) convertView.findViewById(R.id.settlement_coupon_name);

			holder.coupon_explain_layout = (LinearLayout) convertView.findViewById(R.id.coupon_explain_layout);

			holder.settlement_coupon_explain = (ImageView) convertView.findViewById(R.id.coupon_explain);

			holder.explain_shopname = (TextView) convertView.findViewById(R.id.coupon_explain_shopname);

			holder.explain_info = (TextView) convertView.findViewById(R.id.coupon_explain_info);

			holder.explain_time = (TextView) convertView.findViewById(R.id.coupon_explain_time);

			holder.explain_shopname_tip = (TextView) convertView.findViewById(R.id.coupon_explain_shopname_tip);

			holder.explain_info_tip = (TextView) convertView.findViewById(R.id.coupon_explain_info_tip);

			holder.coupon_explain_money = (TextView) convertView.findViewById(R.id.coupon_explain_money);

			holder.coupon_explain_money_tip = (TextView) convertView.findViewById(R.id.coupon_explain_money_tip);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener can flip this same item later.
		final MyCouponBean.CouponItem couponItem = mCouponItemList.get(position);
		if (mLayoutId == 1) {
			if (couponItem != null) {

				holder.settlement_coupon_name.setText(couponItem.name);

				// Each tap toggles ischeck, from false to true or back, and calls
				// notifyDataSetChanged, so the list rebinds and the check at the end of this block
				// expands or collapses the panel.
				holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!couponItem.ischeck) {
							couponItem.ischeck = true;
						} else {
							couponItem.ischeck = false;
						}
						notifyDataSetChanged();
					}
				});

				holder.explain_shopname.setText(couponItem.shopName);

				holder.explain_info.setText(couponItem.info);

				// Start and end days are each turned into a date string by DateUtils and joined
				// with the character 至 into one range.
				holder.explain_time.setText(DateUtils.getDateFromDay(couponItem.effectStartTime)+"至"+DateUtils.getDateFromDay(couponItem.effectEndTime));

				// The stored amount is divided by 100 before it is shown.
				holder.coupon_explain_money.setText("" + couponItem.amount / 100);

				// In this set the amount and its tip use common_bg_color_65bc31, the name uses
				// color_3 and the detail texts and their tips use color_6.
				holder.coupon_explain_money.setTextColor(mContext.getResources().getColor(R.color.common_bg_color_65bc31));

				holder.coupon_explain_money_tip.setTextColor(mContext.getResources().getColor(R.color.common_bg_color_65bc31));

				holder.settlement_coupon_name.setTextColor(mContext.getResources().getColor(R.color.color_3));

				holder.explain_shopname.setTextColor(mContext.getResources().getColor(R.color.color_6));

				holder.explain_info.setTextColor(mContext.getResources().getColor(R.color.color_6));

				holder.explain_shopname_tip.setTextColor(mContext.getResources().getColor(R.color.color_6));

				holder.explain_info_tip.setTextColor(mContext.getResources().getColor(R.color.color_6));


				// The arrow icon follows the panel: icon_desc_top while expanded, icon_desc_bottom
				// while collapsed.
				if (couponItem.ischeck) {
					holder.coupon_explain_layout.setVisibility(View.VISIBLE);
					holder.settlement_coupon_explain.setImageResource(R.drawable.icon_desc_top);
				} else {
					holder.coupon_explain_layout.setVisibility(View.GONE);
					holder.settlement_coupon_explain.setImageResource(R.drawable.icon_desc_bottom);
				}
			}
		} else {
			// Other colour set: same bindings and toggle, but every text uses color_9 except the
			// amount and its tip, which use color_c.
			if (couponItem != null) {

				holder.settlement_coupon_name.setText(couponItem.name);

				holder.settlement_coupon_name.setTextColor(mContext.getResources().getColor(R.color.color_9));

				holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!couponItem.ischeck) {
							couponItem.ischeck = true;
						} else {
							couponItem.ischeck = false;
						}
						notifyDataSetChanged();
					}
				});

				holder.explain_shopname.setText(couponItem.shopName);

				holder.explain_info.setText(couponItem.info);

				holder.explain_time.setText(DateUtils.getDateFromDay(couponItem.effectStartTime)+"至"+DateUtils.getDateFromDay(couponItem.effectEndTime));

				holder.coupon_explain_money.setText("" + couponItem.amount / 100);

				holder.coupon_explain_money.setTextColor(mContext.getResources().getColor(R.color.color_c));

				holder.coupon_explain_money_tip.setTextColor(mContext.getResources().getColor(R.color.color_c));

				holder.explain_shopname.setTextColor(mContext.getResources().getColor(R.color.color_9));

				holder.explain_info.setTextColor(mContext.getResources().getColor(R.color.color_9));

				holder.explain_shopname_tip.setTextColor(mContext.getResources().getColor(R.color.color_9));

				holder.explain_info_tip.setTextColor(mContext.getResources().getColor(R.color.color_9));


				if (couponItem.ischeck) {
					holder.coupon_explain_layout.setVisibility(View.VISIBLE);
					holder.settlement_coupon_explain.setImageResource(R.drawable.icon_desc_top);
				} else {
					holder.coupon_explain_layout.setVisibility(View.GONE);
					holder.settlement_coupon_explain.setImageResource(R.drawable.icon_desc_bottom);
				}
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's child views; it is stored as the row tag so recycled rows skip the lookups.
	 */
	private final class ViewHolder {

        View bottomLayout;

		private TextView settlement_coupon_name, explain_shopname, explain_info, explain_time, explain_shopname_tip, explain_info_tip, coupon_explain_money, coupon_explain_money_tip;

		private ImageView settlement_coupon_explain;

		LinearLayout coupon_explain_layout;
	}
}
