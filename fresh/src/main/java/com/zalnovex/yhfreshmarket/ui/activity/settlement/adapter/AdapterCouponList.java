/*
 * Renders coupons as an expandable list of titled groups of coupon rows, drawn from two parallel
 * lists shared with the owning screen. getChildType decides per group whether rows are drawn as
 * usable (type 1: green or highlighted, selectable) or unusable (type 2: grey, not selectable),
 * using mCouponStatus and the group count. A usable row whose code matches the applied coupon gets
 * the selected background and white text. Each row's arrow toggles the item's ischeck flag and
 * redraws the list, which shows or hides the shop, info and validity details.
 */
package com.zalnovex.yhfreshmarket.ui.activity.settlement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;
import com.zalnovex.yhfreshmarket.manager.bean.settlement.GetCouponBean;
import com.zalnovex.yhfreshmarket.utils.DateUtils;

import java.util.List;

public class AdapterCouponList extends BaseExpandableListAdapter {

	/**
	 * True when the owner has added a group of unavailable coupons; read only by getChildType.
	 */
	private boolean mCouponStatus;
	private Context mContext;
	/**
	 * Outer index is the group position and must line up with mCouponGroupList, since
	 * getChildrenCount and getChild index into it directly.
	 */
	private List<List<GetCouponBean.Items>> mCouponItemList;
	private List<String> mCouponGroupList;
	private LayoutInflater mInflater;
	/**
	 * Coupon currently applied to the settlement, compared by code to choose the highlighted row;
	 * may be null, in which case no row is highlighted.
	 */
	private SettleAccountsBean.Coupon coupon;

	public SettleAccountsBean.Coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(SettleAccountsBean.Coupon coupon) {
		this.coupon = coupon;
	}

	public List<List<GetCouponBean.Items>> getmCouponItemList() {
		return mCouponItemList;
	}

	public void setmCouponItemList(List<List<GetCouponBean.Items>> mCouponItemList) {
		this.mCouponItemList = mCouponItemList;
	}

	public List<String> getmCouponGroupList() {
		return mCouponGroupList;
	}

	public void setmCouponGroupList(List<String> mCouponGroupList) {
		this.mCouponGroupList = mCouponGroupList;
	}

	public boolean getmCouponStatus() {
		return mCouponStatus;
	}

	public void setmCouponStatus(boolean mCouponStatus) {
		this.mCouponStatus = mCouponStatus;
	}

	public AdapterCouponList(Context mContext, List<String> mCouponGroupList, List<List<GetCouponBean.Items>> mCouponItemList) {
		super();
		this.mContext = mContext;
		this.mCouponItemList = mCouponItemList;
		this.mCouponGroupList = mCouponGroupList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getGroupCount() {
		return mCouponGroupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group title needs a matching inner list; otherwise this get throws
		// IndexOutOfBoundsException.
		return mCouponItemList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mCouponGroupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mCouponItemList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are plain positions, so they do not stay stable when the data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewGroupHolder groupHolder;
		// Recycled views carry their holder in the tag, so findViewById runs only once per
		// inflated view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_coupons_group_layout, null);
			groupHolder = new ViewGroupHolder();
			groupHolder.coupons_group_tip = (TextView) convertView.findViewById(R.id.coupons_group_tip);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (ViewGroupHolder) convertView.getTag();

		}
		groupHolder.coupons_group_tip.setText(mCouponGroupList.get(groupPosition));

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// The item is read before inflating; a null item skips all binding for the row.
		final GetCouponBean.Items mData = mCouponItemList.get(groupPosition).get(childPosition);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_settlement_coupon, null);
			holder = new ViewHolder();
			holder.settlement_coupon_name = (TextView) convertView.findViewById(R.id.settlement_coupon_name);
			holder.layout_coupons = (RelativeLayout) convertView.findViewById(R.id.layout_coupons);
			holder.coupon_explain_layout = (LinearLayout) convertView.findViewById(R.id.coupon_explain_layout);
			holder.settlement_coupon_explain = (ImageView) convertView.findViewById(R.id.coupon_explain);
			holder.explain_shopname = (TextView) convertView.findViewById(R.id.coupon_explain_shopname);
			holder.explain_info = (TextView) convertView.findViewById(R.id.coupon_explain_info);
			holder.explain_time = (TextView) convertView.findViewById(R.id.coupon_explain_time);
			holder.explain_shopname_tip = (TextView) convertView.findViewById(R.id.coupon_explain_shopname_tip);
			holder.explain_info_tip = (TextView) convertView.findViewById(R.id.coupon_explain_info_tip);
			holder.explain_time_tip = (TextView) convertView.findViewById(R.id.coupon_explain_time_tip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Type 1 rows are usable coupons; type 2 rows are greyed and, through isChildSelectable,
		// cannot be tapped.
		if (getChildType(groupPosition, childPosition) == 1) {
			if (mData != null) {
				holder.settlement_coupon_name.setText(mData.name);
				// The matching row gets white text, the selected background and the white arrow
				// icons; other usable rows get green text and the plain icons.
				if (coupon != null && coupon.code != null && coupon.code.equals(mData.code)) {
					holder.settlement_coupon_name.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.layout_coupons.setBackgroundResource(R.drawable.use_coupon_selected_bg);
					if (mData.ischeck) {
						holder.coupon_explain_layout.setVisibility(View.VISIBLE);
						holder.settlement_coupon_explain.setImageResource(R.drawable.use_coupon_open_w);
					} else {
						holder.coupon_explain_layout.setVisibility(View.GONE);
						holder.settlement_coupon_explain.setImageResource(R.drawable.use_coupon_closed_w);
					}
				} else {
					holder.settlement_coupon_name.setTextColor(mContext.getResources().getColor(R.color.new_green));
					holder.layout_coupons.setBackgroundResource(R.drawable.use_coupon_bg);
					if (mData.ischeck) {
						holder.coupon_explain_layout.setVisibility(View.VISIBLE);
						holder.settlement_coupon_explain.setImageResource(R.drawable.use_coupon_open);
					} else {
						holder.coupon_explain_layout.setVisibility(View.GONE);
						holder.settlement_coupon_explain.setImageResource(R.drawable.use_coupon_closed);
					}
				}

				// The listener is reattached on every bind because rows are recycled; the toggled
				// flag lives on the item, so the expanded state follows the coupon rather than the
				// view after notifyDataSetChanged redraws.
				holder.settlement_coupon_explain.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mData.ischeck == false) {
							mData.ischeck = true;
						} else {
							mData.ischeck = false;
						}
						notifyDataSetChanged();
					}
				});

				holder.explain_shopname.setText(mData.shopName);
				holder.explain_info.setText(mData.info);
				// Both ends of the validity window are formatted by DateUtils and joined with 至
				// between them.
				holder.explain_time.setText(DateUtils.getDateFromDay(mData.effectStartTime) + "至" + DateUtils.getDateFromDay(mData.effectEndTime));
				holder.explain_shopname.setTextColor(mContext.getResources().getColor(R.color.color_6));
				holder.explain_info.setTextColor(mContext.getResources().getColor(R.color.color_6));
				holder.explain_time.setTextColor(mContext.getResources().getColor(R.color.color_6));
				holder.explain_shopname_tip.setTextColor(mContext.getResources().getColor(R.color.color_6));
				holder.explain_info_tip.setTextColor(mContext.getResources().getColor(R.color.color_6));
				holder.explain_time_tip.setTextColor(mContext.getResources().getColor(R.color.color_6));
			}
		} else {
			if (mData != null) {
				holder.settlement_coupon_name.setText(mData.name);
				holder.settlement_coupon_name.setTextColor(mContext.getResources().getColor(R.color.color_9));
				holder.layout_coupons.setBackgroundResource(R.drawable.not_use_coupon_bg);

				// Unusable rows can still expand their details through the arrow; only the row
				// itself is not selectable.
				holder.settlement_coupon_explain.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mData.ischeck == false) {
							mData.ischeck = true;
						} else {
							mData.ischeck = false;
						}
						notifyDataSetChanged();
					}
				});
				holder.explain_shopname.setText(mData.shopName);
				holder.explain_info.setText(mData.info);
				holder.explain_time.setText(DateUtils.getDateFromDay(mData.effectStartTime) + "至" + DateUtils.getDateFromDay(mData.effectEndTime));
				holder.explain_shopname.setTextColor(mContext.getResources().getColor(R.color.color_9));
				holder.explain_info.setTextColor(mContext.getResources().getColor(R.color.color_9));
				holder.explain_time.setTextColor(mContext.getResources().getColor(R.color.color_9));
				holder.explain_shopname_tip.setTextColor(mContext.getResources().getColor(R.color.color_9));
				holder.explain_info_tip.setTextColor(mContext.getResources().getColor(R.color.color_9));
				holder.explain_time_tip.setTextColor(mContext.getResources().getColor(R.color.color_9));
				if (mData.ischeck) {
					holder.coupon_explain_layout.setVisibility(View.VISIBLE);
					holder.settlement_coupon_explain.setImageResource(R.drawable.not_use_coupon_open);
				} else {
					holder.coupon_explain_layout.setVisibility(View.GONE);
					holder.settlement_coupon_explain.setImageResource(R.drawable.not_use_coupon_closed);
				}
			}

		}

		return convertView;
	}

	/**
	 * Worked cases: with no unavailable group (flag false), every group gives 1; with available
	 * and unavailable groups (two groups, flag true), group 0 gives 1 and group 1 gives 2; with
	 * only an unavailable group (one group, flag true), it gives 2. childPosition is ignored.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// 1: 可用优惠券, 2: 不可用优惠券
		int tip = 2;
		if (mCouponStatus) {
			if (getGroupCount() <= 1)
				tip = 2;
			else {
				if (groupPosition == 1)
					tip = 2;
				else
					tip = 1;
			}

		} else {
			tip = 1;
		}
		return tip;

	}

	/**
	 * ListView requires each returned type to be below this count, and both 1 and 2 are.
	 */
	@Override
	public int getChildTypeCount() {
		return 4;
	}

	/**
	 * Only usable rows are selectable, which keeps taps on unavailable coupons from reaching the
	 * screen's child-click handler.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		if (getChildType(groupPosition, childPosition) == 1) {
			return true;
		}
		return false;
	}

	private final class ViewGroupHolder {
		private TextView coupons_group_tip;
	}

	/**
	 * Caches one row's views; the *_tip text views are recoloured together with their value text
	 * views.
	 */
	private final class ViewHolder {
		RelativeLayout layout_coupons;
		private TextView settlement_coupon_name;
		LinearLayout coupon_explain_layout;
		private ImageView settlement_coupon_explain;
		private TextView explain_shopname;
		private TextView explain_info;
		private TextView explain_time;
		private TextView explain_shopname_tip;
		private TextView explain_info_tip;
		private TextView explain_time_tip;
	}

}
